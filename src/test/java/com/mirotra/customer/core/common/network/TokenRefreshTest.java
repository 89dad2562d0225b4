/*
 * Signs a customer in against the backend rule, then overwrites the stored tokens with chosen
 * ones. The bindings endpoint is then called through ApiCalls. The single outcome slot is filled
 * by whichever callback fires, and the test waits on it. An expired access token must still yield
 * the bindings response with a new token stored. A refused refresh token must yield a
 * PosErrorContainer and leave the account signed out.
 */
package com.mirotra.customer.core.common.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.network.errors.PosErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import authtokens.AuthTokens;
import reactive.Deferred;

/**
 * A call made with an expired access token is repeated after ApiHelper refreshed the token; a
 * refresh the server refuses signs the user out and the caller gets the refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * One slot, filled by either the value or the error callback. Non-null marks completion, so
     * each test relies on it being filled once.
     */
    private final Object[] outcome = new Object[1];

    private void signInWith(String accessToken, String refreshToken) throws Exception {
        // Registers on the backend to get real tokens and adds the account. It then replaces the
        // access token, and the refresh token when one is given, and stores the tokens again. The
        // next call therefore starts from the chosen tokens.
        AuthTokens tokens = new AuthTokens(CertificateUtils.getAccountApi().register(new RegisterRequestDto(
                "ann@example.com", "secret1", "Ann", "Lee", "+1 555 0100", null, null,
                RegistrationSource.UNKNOWN, false, null)).execute().body().result);
        PosAccount.addAccount(new PosAccount("ann"), tokens, RuntimeEnvironment.getApplication());
        tokens.token = accessToken;
        if (refreshToken != null) {
            tokens.refreshToken = refreshToken;
        }
        PosAccount.storeTokens(tokens);
    }

    private Object bindings() throws InterruptedException {
        // PosAccount.getToken() is read inside the supplier each time the supplier runs, not once
        // when the call is built.
        Deferred<?> call = ApiCalls.fromCall(() -> CertificateUtils.getAccountApi().getBindings("s1", PosAccount.getToken()));
        call.subscribe(value -> outcome[0] = value, error -> outcome[0] = error);
        // Answers come on the main thread, as on Android.
        Screen.await(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallGoesThrough() throws Exception {
        signInWith("expired-token", null);
        assertTrue(bindings() instanceof GetPaymentProcessorBindingsResponse);
        assertNotEquals("expired-token", PosAccount.getToken());
    }

    @Test
    public void refusedRefreshSignsOutAndPassesTheErrorOn() throws Exception {
        signInWith("expired-token", "revoked-refresh-token");
        Object result = bindings();
        assertTrue(result instanceof PosErrorContainer);
        assertTrue(((PosErrorContainer) result).hasError(PosErrorCode.INVALID_REFRESH_TOKEN));
        // Signing out is checked only after the main looper's pending tasks have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PosAccount.isLogged());
    }
}
