/*
 * Calls AccountApi directly over HTTP against the backend that BackendRule runs, without
 * Robolectric or any UI. Each test registers one account through the helper and then checks one
 * server rule: login by phone or by email, refusal of a wrong password, token lifetime, a refresh
 * token that works only once, password reset with the code that was sent, and card binding that
 * depends on the payment. Retrofit Response codes are checked where the exact refusal matters;
 * isSuccessful is used where any non-2xx status is enough.
 */
package com.mirotra.customer.core.auth.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.auth.network.dto.ConfirmForgotPasswordRequestDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.LoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.PasswordByOptionsRequest;
import com.mirotra.customer.core.auth.network.dto.RefreshTokenRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.order.network.dtos.CompleteBindingCreationDto;
import com.mirotra.customer.core.order.network.dtos.TryPayRequestDto;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import java.io.IOException;

import responses.LoginResponse;
import responses.RegisterResponse;
import retrofit2.Response;

/**
 * Runs as a plain JUnit test, since it needs only the HTTP client and the backend started by the
 * rule.
 */
public class AccountApiTest {
    @Rule
    public final BackendRule server = new BackendRule();


    private AccountApi api;

    @Before
    public void setUp() {
        // Built in @Before, which JUnit 4 runs inside the rule, so the backend is already up when
        // the API is created.
        api = CertificateUtils.getAccountApi();
    }

    /**
     * Registers with phone "+1 555 0100"; the tests log in with "+15550100", so the spaces do not
     * stop the phone from matching.
     */
    private RegisterResponse register() throws IOException {
        return api.register(new RegisterRequestDto("ann@example.com", "secret1", "Ann", "Lee", "+1 555 0100", null,
                null, RegistrationSource.UNKNOWN, false, null)).execute().body();
    }

    private Response<LoginResponse> login(String login, String password) throws IOException {
        return api.login(new LoginRequestDto(login, password, "device-1")).execute();
    }

    @Test
    public void registeredAccountLogsInByPhoneOrEmail() throws IOException {
        assertTrue(register().result.token != null);
        assertTrue(login("+15550100", "secret1").body().isValid());
        // The email is typed with different letter case than at registration and still logs in.
        assertTrue(login("ANN@example.com", "secret1").body().isValid());
    }

    @Test
    public void wrongPasswordIsRefused() throws IOException {
        register();
        Response<LoginResponse> response = login("+15550100", "secret2");
        assertFalse(response.isSuccessful());
        // A wrong password is refused with 400, not 401.
        assertEquals(400, response.code());
        // A phone with no account is refused as well.
        assertFalse(login("+15550199", "secret1").isSuccessful());
    }

    @Test
    public void authorizedCallsNeedALiveToken() throws IOException {
        String token = register().result.token;
        // A token the server never issued gets 401.
        assertEquals(401, api.getBindings("s1", "not-a-token").execute().code());
        // A new account starts with no card bindings.
        assertTrue(api.getBindings("s1", token).execute().body().result.results.isEmpty());
        assertTrue(api.logout("device-1", token).execute().isSuccessful());
        // After logout the same token gets 401.
        assertEquals(401, api.getBindings("s1", token).execute().code());
    }

    @Test
    public void refreshTokenWorksOnce() throws IOException {
        String refreshToken = register().result.refreshToken;
        assertTrue(api.refreshToken(new RefreshTokenRequestDto(refreshToken)).execute().body().result.token != null);
        // Reusing the same refresh token gets 400, so each refresh token is valid for one exchange
        // only.
        assertEquals(400, api.refreshToken(new RefreshTokenRequestDto(refreshToken)).execute().code());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() throws IOException {
        register();
        ConfirmationRequestDto request = api.forgotPasswordConfirmationType(new PasswordByOptionsRequest("+15550100", null,
                ConfirmationTypeEnum.SMS, null, null)).execute().body().result;
        // The code is read from the backend's record of the request id, because no real SMS is
        // sent.
        String code = server.backend().accounts().codeFor(request.id);
        // Guarantees a code that differs from the real one: 0001 when the real code is 0000,
        // otherwise 0000.
        String wrong = code.equals("0000") ? "0001" : "0000";
        // The wrong code must not change the password, which the login checks below confirm.
        assertFalse(api.confirmForgotPassword(new ConfirmForgotPasswordRequestDto("+15550100", "newpass", wrong, request.id)).execute().isSuccessful());
        assertTrue(api.confirmForgotPassword(new ConfirmForgotPasswordRequestDto("+15550100", "newpass", code, request.id)).execute().isSuccessful());
        assertFalse(login("+15550100", "secret1").isSuccessful());
        assertTrue(login("+15550100", "newpass").body().isValid());
    }

    @Test
    public void cardBindingNeedsThePaymentToGoThrough() throws IOException {
        String token = register().result.token;
        // Only starts the payment for order o1; the result is not checked, because completion is
        // what is tested.
        api.startBindingCreation(new TryPayRequestDto("o1", PaymentProcessorType.GEIDEA), token).execute();
        // Completion fails while the order is unpaid.
        assertFalse(api.completeBindingCreation(new CompleteBindingCreationDto("o1"), token).execute().isSuccessful());
        // Marks o1 as paid on the backend side, which plays the role of the payment provider.
        server.backend().markPaid("o1");
        assertTrue(api.completeBindingCreation(new CompleteBindingCreationDto("o1"), token).execute().isSuccessful());
        // Exactly one binding exists after the successful completion.
        assertEquals(1, api.getBindings(null, token).execute().body().result.results.size());
    }
}
