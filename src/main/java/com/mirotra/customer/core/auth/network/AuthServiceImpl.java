/*
 * Turns each AccountApi request into a b_2 or f_2 for callers. Three shapes recur. In the first,
 * b_2.b hands an h_2 emitter to a request* helper, which enqueues the Call and routes success to
 * an on*Response helper (onNext, then c()) and failure to onError. In the second, f_2.c hands over
 * an object cast to g_2, whose e receives the result and whose d receives the error. In the third,
 * ApiCalls.fromCall gets a supplier that only builds the Call. Calls that need a session read the
 * token from PosAccount and the device id from ApiHelper when the Call is built, and login and
 * registration outcomes are also reported to Analytics.
 */
package com.mirotra.customer.core.auth.network;

import analytics.Analytics;

import bindings.CreateBindingResponse;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.dto.CaptchaProtectedPhoneActionDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmForgotPasswordRequestDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationOptionsRequestDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.CreateBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.DeleteBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.ExternalLoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.ExternalRegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.LoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.PasswordByOptionsRequest;
import com.mirotra.customer.core.auth.network.dto.RefreshTokenRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.auth.network.errors.InvalidLoginResponseError;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;

import java.util.Date;
import java.util.UUID;

import responses.LoginResponse;
import responses.LogoutResponse;
import responses.RefreshTokenResponse;
import responses.RegisterResponse;

import retrofit2.Call;

import um.b_2;
import um.f_2;
import um.g_2;
import um.h_2;

public class AuthServiceImpl implements AuthService {

    /**
     * Builds the Call without sending it; checkConfirmationRequestWithoutCode passes this method
     * to ApiCalls.fromCall inside a supplier.
     */
    private static Call checkConfirmationCall(String id) {
        return CertificateUtils.getAccountApi().checkConfirmationRequestWithoutCode(id);
    }

    /**
     * Emits the response and then calls c(). Every on*Response helper ends in this order, and
     * onLoginResponse does so only for a valid body.
     */
    private static void onConfirmForgotPasswordResponse(h_2 resultEmitter, PosBaseResponse baseResponse) {
        resultEmitter.onNext(baseResponse);
        resultEmitter.c();
    }

    /**
     * Retrofit's enqueue runs the request asynchronously. Success goes through
     * onConfirmForgotPasswordResponse, and any error is passed unchanged to the emitter's onError.
     * No token is sent, because this endpoint declares no Auth header.
     */
    private static void requestConfirmForgotPassword(String login, String password, String code, String confirmationRequestId, final h_2 resultEmitter) {
        Call<PosBaseResponse> call = CertificateUtils.getAccountApi().confirmForgotPassword(new ConfirmForgotPasswordRequestDto(login, password, code, confirmationRequestId));
        call.enqueue(new ApiCalls<>(posBaseResponse -> onConfirmForgotPasswordResponse(resultEmitter, posBaseResponse), resultEmitter::onError));
    }

    /**
     * The token is read from PosAccount each time this method builds a Call; it is not captured
     * when createPaymentBinding is given its arguments.
     */
    private static Call createPaymentBindingCall(CardInfo cardInfo, String currencyShortName, String storeTPId) {
        Call<CreateBindingResponse> call = CertificateUtils.getAccountApi().createPaymentBinding(new CreateBindingRequestDto(cardInfo, currencyShortName, storeTPId), PosAccount.getToken());
        return call;
    }

    private static Call deleteBindingCall(String processorId, String processorToken, String storeId) {
        Call call = CertificateUtils.getAccountApi().deleteBinding(new DeleteBindingRequestDto(processorId, processorToken, storeId), PosAccount.getToken());
        return call;
    }

    /**
     * Emits any response that ApiCalls reports as a success; unlike onLoginResponse, there is no
     * isValid check and no Analytics call.
     */
    private static void onExternalLoginResponse(final h_2 resultEmitter, LoginResponse externalLoginResponse) {
        resultEmitter.onNext(externalLoginResponse);
        resultEmitter.c();
    }

    private static void requestExternalLogin(String token, final h_2 resultEmitter) {
        Call<LoginResponse> loginCall = CertificateUtils.getAccountApi().externalLogin(new ExternalLoginRequestDto(token));
        loginCall.enqueue(new ApiCalls<>(response -> onExternalLoginResponse(resultEmitter, response), resultEmitter::onError));
    }

    /**
     * Tracks the registration with a different RegistrationType than onRegisterResponse uses, then
     * emits and calls c().
     */
    private static void onExternalRegisterResponse(h_2 resultEmitter, RegisterResponse externalRegisterResponse) {
        Analytics.trackRegistration(Analytics.RegistrationType.FACEBOOK);
        resultEmitter.onNext(externalRegisterResponse);
        resultEmitter.c();
    }

    private static void requestExternalRegister(String token, String email, String firstName, final h_2 resultEmitter) {
        Call<RegisterResponse> registerCall = CertificateUtils.getAccountApi().externalRegister(new ExternalRegisterRequestDto(token, email, firstName));
        registerCall.enqueue(new ApiCalls<>(posResultRegisterResponse -> onExternalRegisterResponse(resultEmitter, posResultRegisterResponse), resultEmitter::onError));
    }

    /**
     * ApiCalls is used raw here, so the error lambda receives an Object that must be cast to
     * Throwable before d; e receives the parsed response unchanged.
     */
    private static void requestForgotPasswordConfirmationType(PasswordByOptionsRequest dto, final g_2 methodCaller) {
        CertificateUtils.getAccountApi().forgotPasswordConfirmationType(dto)
                .enqueue(new ApiCalls(methodCaller::e, throwable -> methodCaller.d((Throwable) throwable)));
    }

    private static void onForgotPasswordResponse(h_2 resultEmitter, PosBaseResponse baseResponse) {
        resultEmitter.onNext(baseResponse);
        resultEmitter.c();
    }

    private static void requestForgotPassword(String phone, String captchaToken, final h_2 resultEmitter) {
        Call<PosBaseResponse> call = CertificateUtils.getAccountApi().forgotPassword(new CaptchaProtectedPhoneActionDto(phone, captchaToken));

        call.enqueue(new ApiCalls<>(posBaseResponse -> onForgotPasswordResponse(resultEmitter, posBaseResponse), resultEmitter::onError));
    }

    /**
     * The storeTPId argument becomes the storeId query parameter.
     */
    private static Call getBindingsCall(String storeTPId) {
        return CertificateUtils.getAccountApi().getBindings(storeTPId, PosAccount.getToken());
    }

    /**
     * Not static, because ConfirmationOptionsCallback is built with this instance; that callback
     * checks isSuccessful itself instead of going through ApiCalls.
     */
    private void requestConfirmationOptions(Integer confirmationType, String captchaToken, final g_2 methodCaller) {
        CertificateUtils.getAccountApi().getConfirmationOptions(new ConfirmationOptionsRequestDto(confirmationType, captchaToken))
                .enqueue(new ConfirmationOptionsCallback(this, methodCaller));
    }

    /**
     * Sends the same CaptchaProtectedPhoneActionDto body as requestForgotPassword, but the result
     * reaches callers through ApiCalls.fromCall rather than an h_2 emitter.
     */
    private static Call getCustomerInfoCall(String phone, String captchaToken) {
        return CertificateUtils.getAccountApi().getCustomerInfo(new CaptchaProtectedPhoneActionDto(phone, captchaToken));
    }

    private static Call getPasswordBySmsCall(String phone, String captchaToken) {
        return CertificateUtils.getAccountApi().getPasswordBySms(new CaptchaProtectedPhoneActionDto(phone, captchaToken));
    }

    /**
     * Uses the same raw ApiCalls and Throwable cast as requestForgotPasswordConfirmationType.
     */
    private static void requestPasswordConfirmationType(PasswordByOptionsRequest dto, final g_2 methodCaller) {
        CertificateUtils.getAccountApi().getPasswordConfirmationType(dto).enqueue(new ApiCalls<>(methodCaller::e, throwable -> methodCaller.d((Throwable) throwable)));
    }

    /**
     * A response that arrives as a success but fails isValid is still turned into an error:
     * Analytics records FALSE and the emitter gets InvalidLoginResponseError, so nothing goes out
     * through onNext. Only a valid body is tracked as TRUE and emitted.
     */
    private static void onLoginResponse(final h_2 resultEmitter, LoginResponse loginResponse) {
        if (loginResponse.isValid()) {
            Analytics.trackLogin(Boolean.TRUE);
            resultEmitter.onNext(loginResponse);
            resultEmitter.c();
        } else {
            Analytics.trackLogin(Boolean.FALSE);
            resultEmitter.onError(new InvalidLoginResponseError());
        }
    }

    /**
     * Request failures also count as failed logins, so Analytics records FALSE both for an invalid
     * body and for a failed call.
     */
    private static void onLoginError(final h_2 resultEmitter, Throwable error) {
        Analytics.trackLogin(Boolean.FALSE);
        resultEmitter.onError(error);
    }

    private static void requestLogin(String login, String password, String deviceId, final h_2 resultEmitter) {
        Call<LoginResponse> call = CertificateUtils.getAccountApi().login(new LoginRequestDto(login, password, deviceId));
        call.enqueue(new ApiCalls<>(posResultLoginResponse -> onLoginResponse(resultEmitter, posResultLoginResponse), error -> onLoginError(resultEmitter, error)));
    }

    private static void onLogoutResponse(final h_2 resultEmitter, LogoutResponse logoutResponse) {
        resultEmitter.onNext(logoutResponse);
        resultEmitter.c();
    }

    private static void requestLogout(final h_2 resultEmitter) {
        // The device id and the current token are both read at the moment the Call is built, which
        // is why logout needs no arguments.
        Call<LogoutResponse> logoutCall = CertificateUtils.getAccountApi().logout(ApiHelper.getDeviceId(), PosAccount.getToken());
        logoutCall.enqueue(new ApiCalls<>(posResultLogoutResponse -> onLogoutResponse(resultEmitter, posResultLogoutResponse), resultEmitter::onError));
    }

    private static void onRefreshTokenResponse(h_2 resultEmitter, RefreshTokenResponse refreshTokenResponse) {
        resultEmitter.onNext(refreshTokenResponse);
        resultEmitter.c();
    }

    /**
     * The refresh token goes in the body, and no Auth header is attached.
     */
    private static void requestRefreshToken(String refreshToken, final h_2 resultEmitter) {
        Call<RefreshTokenResponse> loginCall = CertificateUtils.getAccountApi().refreshToken(new RefreshTokenRequestDto(refreshToken));
        loginCall.enqueue(new ApiCalls<>(response -> onRefreshTokenResponse(resultEmitter, response), error -> resultEmitter.onError(error)));
    }

    /**
     * The first parameter receives the value that register() was given as email.
     */
    private static void requestRegister(String login, String password, String firstName, String lastName, String phone, Date dob, RegistrationSource registrationSource, boolean agreedWithNewsletter, String marketingChannelName, final h_2 resultEmitter) {
        Call<RegisterResponse> registerCall = CertificateUtils.getAccountApi().register(new RegisterRequestDto(login, password, firstName, lastName, phone, dob, null, registrationSource, agreedWithNewsletter, marketingChannelName));
        registerCall.enqueue(new ApiCalls<>(posResultRegisterResponse -> onRegisterResponse(resultEmitter, posResultRegisterResponse), error -> resultEmitter.onError(error)));
    }

    /**
     * Records the registration as RegistrationType.PHONE before the usual onNext and c().
     */
    private static void onRegisterResponse(final h_2 resultEmitter, RegisterResponse registerResponse) {
        Analytics.trackRegistration(Analytics.RegistrationType.PHONE);
        resultEmitter.onNext(registerResponse);
        resultEmitter.c();
    }

    /**
     * Uses a typed ApiCalls, so callback::d can be passed directly without the Throwable cast that
     * the raw uses need.
     */
    private static void requestRemoveAccount(final g_2 callback) {
        Call<PosBaseResponse> call = CertificateUtils.getAccountApi().removeAccount(ApiHelper.getDeviceId(), PosAccount.getToken());

        call.enqueue(new ApiCalls<>(callback::e, callback::d));
    }

    /**
     * Posts to a Profile/ endpoint with the current token; the raw ApiCalls again needs the
     * Throwable cast.
     */
    private static void requestConfirmationCode(AddContactDto dto, final g_2 methodCaller) {
        CertificateUtils.getAccountApi().sendConfirmationCode(dto, PosAccount.getToken())
                .enqueue(new ApiCalls(methodCaller::e, throwable -> methodCaller.d((Throwable) throwable)));
    }

    /**
     * Every b_2 method follows one shape: b_2.b receives a lambda that forwards the arguments,
     * together with the supplied h_2 emitter, to the matching request* helper.
     */
    @Override
    public b_2 externalLogin(String token) {
        return b_2.b(emitter -> requestExternalLogin(token, emitter));
    }

    @Override
    public f_2 getBindings(String storeId) {
        // fromCall gets a supplier rather than a Call, so the token is read inside getBindingsCall
        // when that supplier runs.
        return ApiCalls.fromCall(() -> getBindingsCall(storeId));
    }

    @Override
    public f_2 sendConfirmationCode(AddContactDto dto) {
        // The f_2.c lambda parameter is cast to g_2 so the helper can call e and d on it.
        return f_2.c(c -> requestConfirmationCode(dto, (g_2) c));
    }

    @Override
    public f_2 checkConfirmationRequestWithoutCode(String confirmationRequestId) {
        return ApiCalls.fromCall(() -> checkConfirmationCall(confirmationRequestId));
    }

    @Override
    public f_2 forgotPasswordConfirmationType(String email, String phone, ConfirmationTypeEnum confirmationType, UUID widgetId, String captchaToken) {
        // The request body is built here, outside the lambda, so its fields are fixed when this
        // method is called.
        PasswordByOptionsRequest dto = new PasswordByOptionsRequest(email, phone, confirmationType, widgetId, captchaToken);
        return f_2.c(c -> requestForgotPasswordConfirmationType(dto, (g_2) c));
    }

    @Override
    public b_2 forgotPassword(String phone, String captchaToken) {
        return b_2.b(emitter -> requestForgotPassword(phone, captchaToken, emitter));
    }

    @Override
    public b_2 confirmForgotPassword(String login, String password, String code, String confirmationRequestId) {
        return b_2.b(emitter -> requestConfirmForgotPassword(login, password, code, confirmationRequestId, emitter));
    }

    @Override
    public b_2 refreshToken(String refreshToken) {
        return b_2.b(emitter -> requestRefreshToken(refreshToken, emitter));
    }

    @Override
    public f_2 deleteBinding(String processorId, String processorToken, String storeId) {
        return ApiCalls.fromCall(() -> deleteBindingCall(processorId, processorToken, storeId));
    }

    @Override
    public b_2 externalRegister(String token, String email, String firstName) {
        return b_2.b(emitter -> requestExternalRegister(token, email, firstName, emitter));
    }

    @Override
    public f_2 getCustomerInfo(String phone, String captchaToken) {
        return ApiCalls.fromCall(() -> getCustomerInfoCall(phone, captchaToken));
    }

    @Override
    public f_2 createPaymentBinding(CardInfo cardInfo, String currencyShortName, String storeTPId) {
        // The card details, currency and store id go into one CreateBindingRequestDto.
        return ApiCalls.fromCall(() -> createPaymentBindingCall(cardInfo, currencyShortName, storeTPId));
    }

    @Override
    public b_2 register(String email, String password, String firstName, String lastName, String phone, Date dob, RegistrationSource registrationSource, boolean agreedWithNewsletter, String marketingChannelName) {
        return b_2.b(emitter -> requestRegister(email, password, firstName, lastName, phone, dob, registrationSource, agreedWithNewsletter, marketingChannelName, emitter));
    }

    @Override
    public f_2 getPasswordConfirmationType(String email, String phone, ConfirmationTypeEnum confirmationType, UUID widgetId, String captchaToken) {
        PasswordByOptionsRequest dto = new PasswordByOptionsRequest(email, phone, confirmationType, widgetId, captchaToken);
        // Builds the dto eagerly, like forgotPasswordConfirmationType; only the AccountApi path
        // differs.
        return f_2.c(c -> requestPasswordConfirmationType(dto, (g_2) c));
    }

    @Override
    public f_2 getPasswordBySms(String phone, String captchaToken) {
        // Wrapped by ApiCalls.fromCall. Its path is shared with getPasswordConfirmationType, which
        // uses the f_2.c shape instead.
        return ApiCalls.fromCall(() -> getPasswordBySmsCall(phone, captchaToken));
    }

    @Override
    public b_2 logout() {
        return b_2.b(emitter -> requestLogout(emitter));
    }

    @Override
    public f_2 getConfirmationOptions(Integer confirmationType, String confirmationRequestId) {
        // The second argument fills the captchaToken parameter of requestConfirmationOptions and
        // then the second slot of ConfirmationOptionsRequestDto.
        return f_2.c(c -> requestConfirmationOptions(confirmationType, confirmationRequestId, (g_2) c));
    }

    @Override
    public b_2 login(String login, String password, String deviceId) {
        // Here the caller supplies deviceId, unlike logout, which reads ApiHelper.getDeviceId().
        return b_2.b(emitter -> requestLogin(login, password, deviceId, emitter));
    }

    @Override
    public f_2 removeAccount() {
        // Needs no arguments, because requestRemoveAccount reads the device id and token itself.
        return f_2.c(c -> requestRemoveAccount((g_2) c));
    }
}
