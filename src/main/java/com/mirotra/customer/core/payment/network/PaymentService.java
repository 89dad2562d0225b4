/*
 * Retrofit builds the implementation of this interface; each method returns a Call that
 * PaymentProcessor and SbpPaymentProcessor wrap with ApiCalls.fromCall, passing
 * PosAccount.getToken() as the Auth header. All the POST calls take the same PaymentRequestDto,
 * with only the fields that step needs set.
 */
package com.mirotra.customer.core.payment.network;

import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.payment.models.OrderPaymentInfo;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.PaymentRequestDto;
import com.mirotra.customer.core.payment.network.dtos.SbpBanksDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the store's payment processor as the app's server fronts it: the web
 * payment form of an order, paying with a saved card or a new one, and the order's paid state.
 * The Auth header carries the access token.
 */
public interface PaymentService {

    @POST("Payments/CreatePayment")
    Call<PosBaseResponse<OrderPaymentInfo>> createPayment(@Body PaymentRequestDto dto, @Header("Auth") String authHeader);

    /**
     * Sent with transactionId taken from the web form's return address, so the server can check
     * that payment.
     */
    @POST("Payments/FinishPayment")
    Call<PosBaseResponse> finishPayment(@Body PaymentRequestDto dto, @Header("Auth") String authHeader);

    /**
     * Its result, when present, becomes the saved card; a null result keeps the instrument that
     * was sent.
     */
    @POST("Payments/SaveInstrument")
    Call<PosBaseResponse<BindingResponseDto>> saveInstrument(@Body PaymentRequestDto dto, @Header("Auth") String authHeader);

    @POST("Payments/SendInstrument")
    Call<PosBaseResponse> sendInstrument(@Body PaymentRequestDto dto, @Header("Auth") String authHeader);

    /**
     * A true value in the result means the processor took the payment; PaymentProcessor.pay turns
     * anything else into an error.
     */
    @POST("Payments/Pay")
    Call<PosBaseResponse<ValueWrapperDto<Boolean>>> pay(@Body PaymentRequestDto dto, @Header("Auth") String authHeader);

    /**
     * The result's value is true once the order is paid; SbpPaymentProcessor keeps asking this
     * until then.
     */
    @GET("Payments/GetOrderStatus")
    Call<PosBaseResponse<ValueWrapperDto<Boolean>>> getOrderStatus(@Query("orderId") String orderId, @Query("storeId") String storeId, @Header("Auth") String authHeader);

    @POST("Payments/CancelPayment")
    Call<PosBaseResponse> cancelPayment(@Body PaymentRequestDto dto, @Header("Auth") String authHeader);

    /**
     * The SBP bank directory for one kind of payment ("qr"), as the given merchant and platform
     * open the banks' apps. Needs no sign-in.
     */
    @GET("Payments/GetSbpBanks")
    Call<PosBaseResponse<SbpBanksDto>> getSbpBanks(@Query("type") String type, @Query("merchant") String merchant, @Query("platform") String platform);
}
