/*
 * Loads the tenant through TenantConfig and reads its settings from the stored copy. failFirst
 * makes the tenant endpoint fail a set number of times while the calls counter records each
 * attempt. A failed load is retried twice, two seconds apart, after which the stored copy is used.
 * With the stored preferences cleared, the error reaches the caller.
 */
package com.mirotra.customer.core.common.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

/**
 * The tenant comes from the server and its settings are read from the stored copy; a failed load
 * is tried twice more, two seconds apart, then the stored copy is used, and without one the error
 * is passed on.
 */
@RunWith(RobolectricTestRunner.class)
public class TenantSettingsTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Counts every call to the routed endpoint. It is reset by hand between the phases of a test.
     */
    private final AtomicInteger calls = new AtomicInteger();

    /**
     * Subscribes with one callback for the value and one for the error, then waits until either
     * has filled the slot.
     */
    private static Object load(TenantConfig tenants) throws InterruptedException {
        Object[] outcome = new Object[1];
        tenants.getTenantDto(false).subscribe(value -> outcome[0] = value, error -> outcome[0] = error);
        // Answers come on the main thread, as on Android.
        Screen.await(() -> outcome[0] != null);
        return outcome[0];
    }

    /** The tenant endpoint fails the given number of times, then answers the data file's tenant. */
    private void failFirst(int failures) {
        // Replaces the POST route. The first `failures` calls throw a 503 ApiError and later calls
        // return the data file's tenant. With Integer.MAX_VALUE, every call fails.
        server.backend().route("POST", "/Tenant/GetTenant", request -> {
            if (calls.incrementAndGet() <= failures) {
                throw new Backend.ApiError(503, "UNAVAILABLE", "Try later");
            }
            return server.backend().data().getAsJsonObject("tenant");
        });
    }

    @Test
    public void tenantIsLoadedAndItsSettingsApplied() throws Exception {
        TenantConfig tenants = Application.getSharedComponent().getCommonServices();
        assertEquals("Demo Eats", ((TenantFullDto) load(tenants)).j());
        assertEquals("demo-maps-key", tenants.getGoogleMapsApiKey());
        assertEquals("s1", tenants.getMainStoreId());
        assertEquals(AvailableCurrency.EUR, tenants.getCurrency());
        assertTrue(tenants.hasCustomerAccess());
    }

    @Test
    public void failedLoadIsRetriedTwiceThenTheStoredCopyIsUsedElseTheErrorIsPassedOn() throws Exception {
        // The app's own load must run first so that a stored copy exists for the fallback checks
        // that follow.
        load(Application.getSharedComponent().getCommonServices()); // the app's own load stores the tenant
        failFirst(2);
        long start = System.currentTimeMillis();
        // Two failures then a success make 3 calls. Two 2-second waits make the load take at least
        // 4000 ms.
        assertEquals("Demo Eats", ((TenantFullDto) load(new TenantRepository())).j());
        assertEquals(3, calls.get());
        assertTrue(System.currentTimeMillis() - start >= 4000);

        calls.set(0);
        // Every call fails, yet still only 3 calls are made, and the stored copy supplies the
        // tenant.
        failFirst(Integer.MAX_VALUE);
        assertEquals("Demo Eats", ((TenantFullDto) load(new TenantRepository())).j());
        assertEquals(3, calls.get());

        // Clearing the tenant_dtos preferences removes the stored copy, so the load error is
        // passed on as a PosErrorContainer.
        Application.getInstance().getSharedPreferences("tenant_dtos", 0).edit().clear().commit();
        assertTrue(load(new TenantRepository()) instanceof PosErrorContainer);
    }
}
