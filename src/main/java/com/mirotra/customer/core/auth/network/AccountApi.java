/*
 * Retrofit description of the account server's HTTP endpoints. Each method names a path relative
 * to the client's base URL and returns a Call that sends nothing until it is executed or enqueued.
 * @Body objects become the request body, @Query values go into the query string, and
 * @Header("Auth") carries the session token on the calls that declare it. AuthServiceImpl gets an
 * instance from CertificateUtils.getAccountApi() and wraps each Call.
 */
package com.mirotra.customer.core.auth.network;

import bindings.CreateBindingResponse;
import bindings.StartBindingCreationResponse;

import com.mirotra.customer.core.auth.network.dto.CaptchaProtectedPhoneActionDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmForgotPasswordRequestDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationOptionsRequestDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto;
import com.mirotra.customer.core.auth.network.dto.CreateBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.DeleteBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.ExternalLoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.ExternalRegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.LoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.PasswordByOptionsRequest;
import com.mirotra.customer.core.auth.network.dto.RefreshTokenRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.CompleteBindingCreationDto;
import com.mirotra.customer.core.order.network.dtos.TryPayRequestDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;

import responses.ConfirmationOptionsResponse;
import responses.CustomerInfoResponse;
import responses.LoginResponse;
import responses.LogoutResponse;
import responses.RefreshTokenResponse;
import responses.RegisterResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {
    /**
     * Credentials travel in the body, and no Auth header is sent.
     */
    @POST("Account/Login")
    Call<LoginResponse> login(@Body LoginRequestDto loginRequestDto);

    @POST("Account/Register")
    Call<RegisterResponse> register(@Body RegisterRequestDto registerRequestDto);

    /**
     * Shares its path with forgotPasswordConfirmationType. The two differ only in body type and in
     * how the response is parsed: a raw PosBaseResponse here, one carrying a
     * ConfirmationRequestDto there.
     */
    @POST("Account/ForgotPassword")
    Call<PosBaseResponse> forgotPassword(@Body CaptchaProtectedPhoneActionDto forgotPasswordRequestDto);

    @POST("Account/ForgotPassword")
    Call<PosBaseResponse<ConfirmationRequestDto>> forgotPasswordConfirmationType(@Body PasswordByOptionsRequest dto);

    @POST("Account/ConfirmForgotPassword")
    Call<PosBaseResponse> confirmForgotPassword(@Body ConfirmForgotPasswordRequestDto confirmForgotPasswordRequestDto);

    @POST("Account/ExternalLogin")
    Call<LoginResponse> externalLogin(@Body ExternalLoginRequestDto loginRequestDto);

    @POST("Account/ExternalRegister")
    Call<RegisterResponse> externalRegister(@Body ExternalRegisterRequestDto loginRequestDto);

    /**
     * No Auth header is sent; the refresh token itself travels in the body.
     */
    @POST("Account/RefreshToken")
    Call<RefreshTokenResponse> refreshToken(@Body RefreshTokenRequestDto refreshTokenRequestDto);

    /**
     * Sends no body. The device id goes in the query string and the token in the Auth header, the
     * same shape as logout.
     */
    @POST("Account/RemoveAccount")
    Call<PosBaseResponse> removeAccount(@Query("deviceId") String deviceId, @Header("Auth") String authToken);

    @POST("Account/Logout")
    Call<LogoutResponse> logout(@Query("deviceId") String deviceId, @Header("Auth") String authToken);

    /**
     * Reuses the captcha-protected phone body that forgotPassword and getPasswordBySms also send.
     */
    @POST("Account/GetCustomerInfo")
    Call<CustomerInfoResponse> getCustomerInfo(@Body CaptchaProtectedPhoneActionDto phoneActionDto);

    @POST("Account/GetConfirmationOptions")
    Call<ConfirmationOptionsResponse> getConfirmationOptions(@Body ConfirmationOptionsRequestDto dto);

    /**
     * One of two GETs; unlike getBindings, it sends no Auth header. The answer is a Boolean inside
     * ValueWrapperDto inside PosBaseResponse.
     */
    @GET("Account/CheckConfirmationRequestWithoutCode")
    Call<PosBaseResponse<ValueWrapperDto<Boolean>>> checkConfirmationRequestWithoutCode(@Query("confirmationRequestId") String confirmationRequestId);

    /**
     * Its path lives under Profile/ rather than Account/, yet it is declared here and sent with
     * the Auth token.
     */
    @POST("Profile/SendConfirmationCode")
    Call<PosBaseResponse<ConfirmationRequestDto>> sendConfirmationCode(@Body AddContactDto dto, @Header("Auth") String authToken);

    /**
     * Each binding call (create, start, complete, list, delete) sends the Auth token.
     */
    @POST("Account/CreatePaymentProcessorBinding")
    Call<CreateBindingResponse> createPaymentBinding(@Body CreateBindingRequestDto dto, @Header("Auth") String authToken);

    /**
     * Its body is a TryPayRequestDto from the order package.
     */
    @POST("Account/StartBindingCreation")
    Call<StartBindingCreationResponse> startBindingCreation(@Body TryPayRequestDto dto, @Header("Auth") String authToken);

    @POST("Account/CompleteBindingCreation")
    Call<PosBaseResponse> completeBindingCreation(@Body CompleteBindingCreationDto dto, @Header("Auth") String authToken);

    @POST("Account/SendPasswordBySms")
    Call<PosBaseResponse> getPasswordBySms(@Body CaptchaProtectedPhoneActionDto dto);

    /**
     * Shares its path with getPasswordBySms and differs in body and parsed response, like the
     * ForgotPassword pair.
     */
    @POST("Account/SendPasswordBySms")
    Call<PosBaseResponse<ConfirmationRequestDto>> getPasswordConfirmationType(@Body PasswordByOptionsRequest dto);

    /**
     * storeId is sent as a query parameter on this GET.
     */
    @GET("Account/GetPaymentProcessorBindings")
    Call<GetPaymentProcessorBindingsResponse> getBindings(@Query("storeId") String storeId, @Header("Auth") String authToken);

    @POST("Account/DeletePaymentProcessorBinding")
    Call<PosBaseResponse> deleteBinding(@Body DeleteBindingRequestDto dto, @Header("Auth") String authToken);

}
