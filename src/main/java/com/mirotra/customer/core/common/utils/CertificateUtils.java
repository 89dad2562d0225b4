package com.mirotra.customer.core.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mirotra.customer.core.auth.network.AccountApi;
import com.mirotra.customer.core.common.network.ServerConfig;
import com.mirotra.customer.core.payment.network.PaymentService;
import com.mirotra.customer.core.profile.network.ProfileService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.functions.Action1;
import rx.plugins.RxJavaHooks;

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

    // ---- App-wide switches and hooks (core: Application, PosAccount, sign-in) ----


    /**
     * Called by the Application once its dependency graph exists (the graph is passed untyped, so
     * this class stays free of the app's classes). The services here are built from ServerConfig
     * when first asked for, so nothing is kept from it.
     */
    public static void init(Object appComponent) {
    }

    /** Errors no subscriber handled go to handler instead of crashing the app. */
    public static void setErrorHandler(Action1<Throwable> handler) {
        RxJavaHooks.setOnError(handler);
    }

    public static void onError(Throwable error) {
        Log.e("CertificateUtils", "unhandled error", error);
    }

    /** Runs action on the main thread, after what is running there now. */
    public static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** Forgets the services built for the signed-out session; the next call builds them again. */
    public static synchronized void clearState() {
        retrofit = null;
        retrofitBaseUrl = null;
    }

    /** Push messages need Firebase's configuration in the app's resources. */
    public static boolean isPushAvailable(Context context) {
        return context.getResources().getIdentifier("gcm_defaultSenderId", "string", context.getPackageName()) != 0;
    }

    /** A server on this machine (runs and tests) is a test environment. */
    public static boolean isTestEnvironment() {
        String host = Uri.parse(new ServerConfig().getBaseUrl()).getHost();
        return host == null || "localhost".equals(host) || host.startsWith("127.") || host.startsWith("10.0.2.");
    }

    /** This build serves customers of one country: phone fields show no country picker. */
    public static boolean isCountryPickerEnabled() {
        return false;
    }

    public static boolean isPhoneFeatureEnabled() {
        return isCountryPickerEnabled();
    }

    public static Context getDialogTheme(Context context) {
        return new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
    }

    /** Any other Retrofit service of the same server (news, messages, home screen content, ...). */
    public static <S> S create(Class<S> service) {
        return getRetrofit().create(service);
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

    public static ProfileService getProfileService() {
        return getRetrofit().create(ProfileService.class);
    }

    public static PaymentService getPaymentProcessorService() {
        return getRetrofit().create(PaymentService.class);
    }
}
