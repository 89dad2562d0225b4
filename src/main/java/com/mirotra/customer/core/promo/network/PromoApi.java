/*
 * Retrofit interface for the personal promos request; the caller passes the token, which Retrofit
 * sends as the Auth header of the GET.
 */
package com.mirotra.customer.core.promo.network;

import com.mirotra.customer.core.promo.network.responses.GetPersonalPromosResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

/** The signed-in customer's personal promos. */
public interface PromoApi {
    @GET("Promo/GetPersonalPromos")
    Call<GetPersonalPromosResponse> getPersonalPromos(@Header("Auth") String authHeader);
}
