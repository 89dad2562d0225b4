/*
 * Keeps a small private SharedPreferences file keyed by store id and routes to a store's menu at a
 * chosen vending device. openStore writes the store's entry and then navigates. Both payment hooks
 * wipe the whole file, not just the entry of the store that was paid.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.models.VendingDeviceInfo;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.util.Date;

/**
 * The vending devices the user ordered at: one entry per store id (a VendingDeviceInfo as JSON),
 * so that an order opened again at that store within a day goes to the same device. A finished
 * payment or a changed order ends that, and the entries are dropped.
 */
public final class StoreRouter {

    /**
     * The name of the private preferences file; every key in it is a store id, which is why
     * clear() may drop all of it.
     */
    private static final String PREFERENCES_NAME = "store_router";

    private StoreRouter() {
    }

    public static SharedPreferences getPreferences() {
        return Application.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void clear() {
        getPreferences().edit().clear().apply();
    }

    /** Remembers the device for the store, then opens the store's menu at that device. */
    public static void openStore(FragmentActivity activity, String storeId, String deviceId, StoreFullDto store) {
        // The Date records the moment of opening. apply() saves in the background, so the
        // navigation below doesn't wait for the write.
        getPreferences().edit().putString(storeId, JsonUtils.getGson().toJson(new VendingDeviceInfo(deviceId, new Date()))).apply();
        Navigator.openStoreWithVd(activity, storeId, deviceId);
    }

    /**
     * Drops every store's remembered device, not only the device of the store that was paid.
     */
    public static void onPaymentCompleted() {
        clear();
    }

    public static void onPaymentSuccess() {
        clear();
    }
}
