/*
 * Records which vending device a store was opened for, then navigates to that store on the device.
 * Each store id has one entry in a private preferences file, so a later scan of the same store
 * overwrites the earlier device and time. Nothing is written or opened when any required argument
 * is missing.
 */
package routing;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.models.VendingDeviceInfo;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.util.Date;

/**
 * Opens a store reached through a vending device's QR code: the device is remembered for the store
 * (preferences "vending_devices", a VendingDeviceInfo as JSON under the store id), then the store
 * opens on that device.
 */
public final class StoreRouter {
    static final String PREFERENCES = "vending_devices";

    private StoreRouter() {
    }

    public static void openStore(Activity activity, String storeId, String deviceId, StoreFullDto store) {
        if (activity == null || storeId == null || deviceId == null) {
            return;
        }
        Application.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(storeId, JsonUtils.getGson().toJson(new VendingDeviceInfo(deviceId, new Date())))
                .apply();
        // The id of the loaded store wins over the scanned id when it is present. The cast
        // requires the activity to be a FragmentActivity and throws ClassCastException otherwise.
        Navigator.openStoreWithVd((FragmentActivity) activity, store != null && store.id != null ? store.id : storeId, deviceId);
    }
}
