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
import com.mirotra.customer.core.store.network.StoreNetworkService;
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

    /** The app's server is reached over TLS, so its certificate is checked. */
    public static boolean isCertificateValid() {
        return new ServerConfig().getBaseUrl().startsWith("https://");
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

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Loyalty points are part of every build; the tenant's settings may still turn them off. */
    public static boolean isPointsUnavailable() {
        return false;
    }

    /** This build is the platform's own app, not a tenant's white-label one. */
    public static boolean isWhiteLabel() {
        return false;
    }

    /** No certificate is pinned, so a page with an SSL error is not loaded. */
    public static boolean isTrustedCertificate(byte[] certificate) {
        return false;
    }

    /** A table's QR code holds the table id, alone or as the last part of a link; null when empty. */
    public static String normalizeTableId(String code) {
        String id = code == null ? "" : code.trim();
        id = id.substring(id.lastIndexOf('/') + 1);
        return id.isEmpty() ? null : id;
    }

    /**
     * A vending device's QR code is the store's link with the device after it:
     * "ypos://s/<storeId>/<deviceId>". Null for any other text.
     */
    public static qrcode.QrData parseQrCode(String text) {
        String prefix = com.mirotra.customer.core.common.CommonConstants.STORE_DEEP_LINK_PREFIX;
        if (text == null || !text.startsWith(prefix)) {
            return null;
        }
        String[] parts = text.substring(prefix.length()).split("/");
        return new qrcode.QrData(parts[0], parts.length > 1 ? parts[1] : null);
    }

    public static qrdata.ScannedQrData parseQrData(String text) {
        qrcode.QrData code = parseQrCode(text);
        if (code == null) {
            return null;
        }
        qrdata.ScannedQrData data = new qrdata.ScannedQrData();
        data.storeId = code.storeId;
        data.deviceId = code.deviceId;
        return data;
    }

    public static Context getThemedContext(Context context) {
        return getDialogTheme(context);
    }

    /** Any other Retrofit service of the same server (news, messages, home screen content, ...). */
    public static <S> S create(Class<S> service) {
        return getRetrofit().create(service);
    }

    /** The order endpoints. */
    public static com.mirotra.customer.core.order.network.OrderApi getOrderService() {
        return getRetrofit().create(com.mirotra.customer.core.order.network.OrderApi.class);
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
     * The store, menu and tenant endpoints.
     */
    public static StoreNetworkService getService() {
        return getRetrofit().create(StoreNetworkService.class);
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
