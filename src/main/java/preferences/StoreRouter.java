package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirotra.customer.core.common.application.Application;

/**
 * The vending devices the user ordered at: one entry per store id (a VendingDeviceInfo as JSON),
 * so that an order opened again at that store within a day goes to the same device. A finished
 * payment or a changed order ends that, and the entries are dropped.
 */
public final class StoreRouter {

    private static final String PREFERENCES_NAME = "store_router";

    private StoreRouter() {
    }

    public static SharedPreferences getPreferences() {
        return Application.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void clear() {
        getPreferences().edit().clear().apply();
    }

    public static void onPaymentCompleted() {
        clear();
    }

    public static void onPaymentSuccess() {
        clear();
    }
}
