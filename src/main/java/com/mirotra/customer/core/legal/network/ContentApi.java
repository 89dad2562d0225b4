/*
 * One GET that sends no Auth header: the document query picks the text, and the HTML arrives as
 * the PosBaseResponse payload.
 */
package com.mirotra.customer.core.legal.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The server's legal texts (terms, privacy policy) as HTML. */
public interface ContentApi {
    @GET("Content/GetLegalInfo")
    Call<PosBaseResponse<String>> getLegalInfo(@Query("document") String document);
}
