package com.mirotra.customer.core.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mirotra.customer.core.auth.network.AccountApi;
import com.mirotra.customer.core.common.network.ServerConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the Retrofit services of the app's server. They are built on the address that
 * ServerConfig gives, and built again when that address changes.
 */
public class CertificateUtils {

    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private static synchronized Retrofit getRetrofit() {
        String baseUrl = new ServerConfig().getBaseUrl() + "/";
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    public static AccountApi getAccountApi() {
        return getRetrofit().create(AccountApi.class);
    }

    /**
     * Card bindings are created through the account endpoints.
     */
    public static AccountApi getBindingService() {
        return getAccountApi();
    }

    /**
     * The promo section is part of every build of the app.
     */
    public static boolean isPromoAvailable() {
        return true;
    }
}
