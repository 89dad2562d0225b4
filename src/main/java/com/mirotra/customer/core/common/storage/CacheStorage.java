/*
 * Keeps the current order id and a switch flag in their own cache_storage preferences file. Its
 * switch_on key is separate from the one in PreferencesStorage's app_preferences, so the two flags
 * can differ.
 */
package com.mirotra.customer.core.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session-scoped values: the order being worked on and the drawer switch state.
 */
public class CacheStorage {

    private static final String PREFS_NAME = "cache_storage";
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_SWITCH_ON = "switch_on";

    private final SharedPreferences prefs;

    public CacheStorage(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getOrderId() {
        // Null when no order id is stored.
        return prefs.getString(KEY_ORDER_ID, null);
    }

    public void setSwitchOn(boolean on) {
        prefs.edit().putBoolean(KEY_SWITCH_ON, on).apply();
    }

    public boolean isSwitchOn() {
        // False until a value is stored.
        return prefs.getBoolean(KEY_SWITCH_ON, false);
    }
}
