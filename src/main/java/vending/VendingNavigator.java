/*
 * Entry point for vending QR results. It passes the same arguments on to
 * preferences.StoreRouter.openStore and adds no checks of its own. The private constructor keeps
 * the class from being instantiated.
 */
package vending;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import preferences.StoreRouter;

/**
 * Opens a vending device of a store from a scanned QR code. The same routing as
 * StoreRouter.openStore (gaps group 13): the device is remembered for the store, then its menu opens.
 */
public final class VendingNavigator {

    private VendingNavigator() {
    }

    public static void openVendingDevice(FragmentActivity activity, String storeId, String deviceId, StoreFullDto store) {
        StoreRouter.openStore(activity, storeId, deviceId, store);
    }
}
