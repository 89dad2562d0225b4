/*
 * Declares the Retrofit endpoints for store lists and favourites, single stores, menus, reviews,
 * reservations, tenant data and vending fridges; each method returns an unexecuted Call that the
 * caller must enqueue or execute. Every endpoint is a POST, yet several pass their ids as URL
 * query parameters instead of a body. The account token goes in a header only where a method
 * declares one, so menu dates, reviews, tenant data and delivery zones are fetched without it.
 */
package com.mirotra.customer.core.store.network;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.ReservationRequestDto;
import com.mirotra.customer.core.store.network.dtos.ChangeFavoriteRequestDto;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.GetReviewsRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetStoresRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.responses.GetFilteredStoresResponse;
import com.mirotra.customer.core.store.network.responses.GetRefrigeratorDoorStateDto;
import com.mirotra.customer.core.store.network.responses.GetReservationsResponse;

import java.util.Date;

import responses.GetStoreResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The store, menu and tenant endpoints of the app's server (CertificateUtils.getService()).
 * Authorized calls send the account token in the "Auth" header.
 */
public interface StoreNetworkService {

    /**
     * One call returns one page; the page and count inside the body pick the slice, so paging
     * means repeated calls with the same filters.
     */
    @POST("Store/GetFilteredStores")
    Call<GetFilteredStoresResponse> getFilteredStores(@Body GetStoresRequestDto dto, @Header("Auth") String authToken);

    /**
     * Both favourite changes reply with the same response type as the filtered list, so the caller
     * can read the store list from the reply.
     */
    @POST("Store/AddToFavorite")
    Call<GetFilteredStoresResponse> addToFavorite(@Body ChangeFavoriteRequestDto dto, @Header("Auth") String authToken);

    @POST("Store/RemoveFromFavorite")
    Call<GetFilteredStoresResponse> removeFromFavorite(@Body ChangeFavoriteRequestDto dto, @Header("Auth") String authToken);

    /**
     * The store id travels as a query parameter and the request has no body.
     */
    @POST("Store/GetStore")
    Call<GetStoreResponse> getStore(@Query("storeId") String storeId, @Header("Auth") String authToken);

    /** The menu's categories (with their items) valid at the date (DateFormatter.format). */
    @POST("Store/GetMenu")
    Call<PosBaseResponse<ListResponse<MenuCategoryDto>>> getMenu2(@Query("storeId") String storeId,
            @Query("date") String date, @Header("Auth") String authToken);

    /** When the store's menu last changed. */
    @POST("Store/GetMenuUpdated")
    Call<PosBaseResponse<Date>> getMenuUpdated(@Query("storeId") String storeId);

    /**
     * Review entries stay raw JsonObject values, which callers read field by field.
     */
    @POST("Store/GetReviews")
    Call<PosBaseResponse<ListResponse<JsonObject>>> getReviews(@Query("storeId") String storeId, @Body GetReviewsRequestDto dto);

    @POST("Store/GetReservations")
    Call<GetReservationsResponse> getReservations(@Body ReservationRequestDto dto, @Header("Auth") String authToken);

    /**
     * Sends no Auth header; the tenant is named only by the query parameter.
     */
    @POST("Tenant/GetTenant")
    Call<PosBaseResponse<TenantFullDto>> getTenant(@Query("tenantId") String tenantId);

    @POST("Tenant/GetDeliveryZones")
    Call<PosBaseResponse<ListResponse<CompactDeliveryZoneDto>>> getTenantDeliveryZones(@Body TenantDeliveryZonesRequestDto dto);

    /**
     * The wrapped Boolean is the server's answer to the open request.
     */
    @POST("Vending/OpenRefrigerator")
    Call<PosBaseResponse<Boolean>> openRefrigerator(@Body GetVendingDeviceDto dto, @Header("Auth") String authToken);

    /**
     * The device is named by its MAC address here, not by the storeId and deviceId pair that
     * openRefrigerator sends.
     */
    @POST("Vending/GetDoorState")
    Call<GetRefrigeratorDoorStateDto> doorStateRefrigerator(@Query("deviceMac") String deviceMac, @Header("Auth") String authToken);
}
