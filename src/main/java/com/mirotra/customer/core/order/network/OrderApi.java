/*
 * Declares the Retrofit endpoints for orders: settings lookup, create or update, payment attempts
 * and status, checkout, cancellation, repeat orders, free items, points, delivery details and
 * reviews. Every method sends an Auth header, and eleven of them also send an Order header
 * carrying the order id. Each method returns an unexecuted Call, which the caller must execute or
 * enqueue.
 */
package com.mirotra.customer.core.order.network;

import orders.OrderResponse;

import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.CreateOrderRequestDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;
import com.mirotra.customer.core.order.network.dtos.SavePaymentRequestDto;
import com.mirotra.customer.core.order.network.dtos.SyncOrderResponseDto;
import com.mirotra.customer.core.order.network.dtos.TryPayRequestDto;
import com.mirotra.customer.core.order.network.dtos.UpdatePaymentPropertiesDto;
import com.mirotra.customer.core.order.network.responses.GetQuestionsResponse;
import com.mirotra.customer.core.order.network.responses.PreferredOrderSettingsResponse;
import com.mirotra.customer.core.store.network.responses.GetAvailableFreeItemsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import payment.TryPayResponse;

import delivery.DeliveryDetailsResponse;

public interface OrderApi {

	/**
	 * Paths are relative to the base URL of the Retrofit instance that creates this interface.
	 */
	@GET("Orders/GetPreferedOrderSettings")
	Call<PreferredOrderSettingsResponse> getPreferredOrderSettings(@Query("storeId") String storeId, @Header("Auth") String authHeader);

	/**
	 * Retrofit drops a header whose value is null, so the request goes out without an Order header
	 * when orderId is null.
	 */
	@POST("Orders/CreateOrUpdate")
	Call<PosBaseResponse<SyncOrderResponseDto>> createOrUpdate(@Body CreateOrderRequestDto requestDto, @Header("Auth") String authHeader, @Header("Order") String orderId);


	@GET("Reviews/GetQuestions")
	Call<GetQuestionsResponse> getQuestions(@Query("storeId") String storeId, @Query("orderType") String orderType, @Header("Auth") String authHeader);

	@POST("Reviews/AddReview")
	Call<PosBaseResponse> addReview(@Body OrderReviewDto reviewDto,@Header("Auth") String authHeader);

	/**
	 * Retrofit leaves out any query parameter passed as null, so partialPaymentId can be null to
	 * ask without it.
	 */
	@GET("Orders/IsNewOrderPaid")
	Call<PosBaseResponse<ValueWrapperDto<Boolean>>> getPaidStatus(@Query("orderId") String orderId, @Query("storeId") String storeId, @Query("partialPaymentId") String partialPaymentId, @Header("Auth") String authHeader, @Header("Order") String orderHeader);

	@GET("Orders/GetOrderDeliveryDetails")
	Call<DeliveryDetailsResponse> getDeliveryDetails(@Query("orderId") String orderId, @Header("Auth") String authHeader, @Header("Order") String orderHeader);

	@GET("Orders/GetSyncResponse")
	Call<PosBaseResponse<SyncOrderResponseDto>> getSyncResponse(@Query("orderId") String orderId, @Header("Auth") String authHeader, @Header("Order") String orderHeader);

	@POST("Orders/TryPay")
	Call<TryPayResponse> tryPay(@Body TryPayRequestDto payRequest, @Header("Auth") String authHeader, @Header("Order") String orderId);

	/**
	 * The order id appears both as a query parameter and in the Order header, and the two are
	 * separate arguments.
	 */
	@POST("Orders/Checkout")
	Call<OrderResponse> checkout(@Query("orderId") String orderId, @Header("Auth") String authHeader, @Header("Order") String orderId2);

	@POST("Orders/SavePayment")
	Call<PosBaseResponse> savePayment(@Body SavePaymentRequestDto dto, @Header("Auth") String authHeader, @Header("Order") String orderId);

	/**
	 * Unlike most order calls, this one sends no Order header, and it returns an order in the
	 * response body.
	 */
	@POST("Orders/RepeatOrder")
	Call<PosBaseResponse<OrderDto>> repeatOrder(@Body RepeatOrderDto dto, @Header("Auth") String authHeader);

	@POST("Orders/CancelOrder")
	Call<PosBaseResponse> cancelOrder(@Query("orderId") String orderId,@Header("Auth") String authHeader, @Header("Order") String orderId2);

	@GET("Orders/GetAvailableFreeItems")
	Call<GetAvailableFreeItemsResponse> getAvailableFreeItems(@Query("orderId") String orderId, @Query("storeId") String storeId, @Header("Auth") String authHeader, @Header("Order") String orderId2);

	/**
	 * points is a boxed Integer, so passing null omits the query parameter entirely.
	 */
	@POST("Orders/ApplyPoints")
	Call<PosBaseResponse> applyPoints(@Query("orderId") String orderId, @Query("points") Integer points, @Header("Auth") String authHeader);

	@GET("Orders/GetOrder")
	Call<OrderResponse> getOrderById(@Query("orderId") String orderId, @Header("Auth") String authHeader, @Header("Order") String orderHeader);

	@POST("Orders/UpdatePaymentProperties")
	Call<OrderResponse> updatePaymentProperties(@Body UpdatePaymentPropertiesDto dto, @Header("Auth") String authHeader, @Header("Order") String orderId);

	/**
	 * Identifies the payment by order id and store id as query parameters, with no Order header.
	 */
	@POST("Orders/CancelPayment")
	Call<PosBaseResponse> cancelPayment(@Query("orderId") String orderId, @Query("storeId") String storeId, @Header("Auth") String authHeader);

}
