/*
 * Checks how push tokens reach the backend rule's accounts, looked up by phone. A signed-in
 * customer's new token is stored on the server. Signing out clears it there and leaves work tagged
 * PushTokenRemoveWorker in WorkManager. A token that arrives while no account is on the device is
 * never sent. The local await helper runs the main looper between polls.
 */
package com.mirotra.customer.core.common.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkManager;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.utils.CertificateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import authtokens.AuthTokens;

/**
 * A new push token of a signed-in customer reaches the server; signing out removes it there and
 * schedules PushTokenRemoveWorker to delete it on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    private static final String PHONE = "+15550100";

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Polls up to 500 times, 20 ms apart, for about 10 s in all. Each poll runs the main looper,
     * so answers posted there are handled. The final assertion fails the test if the condition
     * still does not hold.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void newTokenIsSentAndSignOutRemovesIt() throws Exception {
        AuthTokens tokens = new AuthTokens(CertificateUtils.getAccountApi().register(new RegisterRequestDto(
                "ann@example.com", "secret1", "Ann", "Lee", PHONE, null, null,
                RegistrationSource.UNKNOWN, false, null)).execute().body().result);
        PosAccount.addAccount(new PosAccount("ann"), tokens, RuntimeEnvironment.getApplication());

        // The account was added on the device first, so the new token must be sent and stored on
        // the server's account for the phone.
        Robolectric.setupService(PosFcmListenerService.class).onNewToken("push-1");
        await(() -> "push-1".equals(server.backend().accounts().find(PHONE).pushToken));

        // Logout must clear the token on the server. Idling the looper afterwards lets the removal
        // work be enqueued, and at least one work info with the tag is expected.
        PosAccount.logout();
        await(() -> server.backend().accounts().find(PHONE).pushToken == null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosByTag("PushTokenRemoveWorker").get(5, TimeUnit.SECONDS).isEmpty());
    }

    @Test
    public void tokenOfASignedOutDeviceIsNotSent() throws Exception {
        // Registers on the server only and never adds the account on the device. The token must
        // therefore stay unsent.
        CertificateUtils.getAccountApi().register(new RegisterRequestDto("ann@example.com", "secret1", "Ann", "Lee",
                PHONE, null, null, RegistrationSource.UNKNOWN, false, null)).execute();
        Robolectric.setupService(PosFcmListenerService.class).onNewToken("push-2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.backend().accounts().find(PHONE).pushToken == null);
    }
}
