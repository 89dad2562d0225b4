/*
 * Works out the current store id from the shared tenant repository on every call, so it follows
 * tenant changes without caching anything.
 */
package stores;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.services.TenantRepository;

import um.f_2;

/**
 * Which store the menu and the cart are for. A single-store tenant always has its one store; in a
 * multi-store tenant it is the store the customer picked last (the tenant's main store until one is
 * picked), and the cart follows the store of the current order.
 */
public class StoreSelection {

    private static TenantRepository tenants() {
        return Application.getSharedComponent().tenantRepository();
    }

    /** The selected store's id; "" when none is known yet (no tenant, or no main store). */
    public f_2<String> getStoreId() {
        // A single-store tenant gives its one store id. Otherwise a non-empty picked id wins; if
        // it is empty, the main store id is used.
        return f_2.l(() -> {
            TenantRepository tenants = tenants();
            if (tenants.isSingleStore()) {
                return tenants.getSingleStoreId();
            }
            return !tenants.getStoreId().isEmpty() ? tenants.getStoreId() : tenants.getMainStoreId();
        });
    }

    /** True when the cart shown belongs to the current order's store rather than the screen's. */
    public boolean usesCurrentOrder() {
        // Applies only to multi-store tenants; the cart of a single-store tenant always belongs to
        // its one store.
        return !tenants().isSingleStore();
    }

    /** The tenant's main store; "" when it has none. */
    public String getCurrentMainStoreId() {
        return tenants().getMainStoreId();
    }
}
