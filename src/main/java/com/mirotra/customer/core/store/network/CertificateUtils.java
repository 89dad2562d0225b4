package com.mirotra.customer.core.store.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mirotra.customer.core.common.network.ServerConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the store, menu and tenant service (StoreNetworkService) of the app's server, as
 * RetrofitStoreApi reads it under the name of the common CertificateUtils. Built like the common
 * one's services: on ServerConfig's address, again when that address changes.
 */
public final class CertificateUtils {

    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    private static StoreNetworkService service;
    private static String serviceBaseUrl;

    private CertificateUtils() {
    }

    public static synchronized StoreNetworkService getService() {
        String baseUrl = new ServerConfig().getBaseUrl() + "/";
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(StoreNetworkService.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }
}
