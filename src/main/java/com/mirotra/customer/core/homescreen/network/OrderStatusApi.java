/*
 * Declares three Retrofit calls, to read one order, post a review and fetch the review questions;
 * every call sends the Auth header.
 */
package com.mirotra.customer.core.homescreen.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.responses.GetQuestionsResponse;

import responses.GetOrderResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The order endpoints the home screen's order status card calls (the same ones as OrderApi's,
 * with the replies typed as the card reads them).
 */
public interface OrderStatusApi {
    /**
     * The order is chosen by orderId, and the Order header travels next to Auth; Retrofit omits
     * either header when its value is null.
     */
    @GET("Orders/GetOrder")
    Call<GetOrderResponse> getOrderById(@Query("orderId") String orderId, @Header("Auth") String authHeader, @Header("Order") String orderHeader);

    @POST("Reviews/AddReview")
    Call<PosBaseResponse<Object>> addReview(@Body OrderReviewDto reviewDto, @Header("Auth") String authHeader);

    /**
     * The questions depend on both the store and the order type, which is sent as a query string.
     */
    @GET("Reviews/GetQuestions")
    Call<GetQuestionsResponse> getQuestions(@Query("storeId") String storeId, @Query("orderType") String orderType, @Header("Auth") String authHeader);
}
