/*
 * Declares a Retrofit form-encoded POST that sends the given fields to a caller-supplied URL and
 * parses the reply as PaymentFormResponse.
 */
package com.mirotra.customer.core.payment.network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import http.PaymentFormResponse;

public interface BccKzServicesApi {
	@FormUrlEncoded
	@POST
	Call<PaymentFormResponse> getForm(@Url String url, @FieldMap Map<String, String> fields);
}
