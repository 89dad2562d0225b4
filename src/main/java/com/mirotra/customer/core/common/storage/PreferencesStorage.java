/*
 * Keeps the selected store id and a switch flag in the app_preferences file. Writes use apply, so
 * they are saved in the background while later reads already see them.
 */
package com.mirotra.customer.core.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings kept across starts: the chosen store id and the state of the drawer switch.
 */
public class PreferencesStorage {

    private static final String PREFS_NAME = "app_preferences";
    private static final String KEY_STORE_ID = "store_id";
    private static final String KEY_SWITCH_ON = "switch_on";

    private final SharedPreferences prefs;

    public PreferencesStorage(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public PreferencesStorage saveStoreId(String storeId) {
        prefs.edit().putString(KEY_STORE_ID, storeId).apply();
        // Returns this so that calls can be chained.
        return this;
    }

    public String getStoredId() {
        // Null until a store id is saved.
        return prefs.getString(KEY_STORE_ID, null);
    }

    /**
     * A null state (not yet known) leaves the stored one as it is.
     */
    public void setSwitchOn(Boolean on) {
        if (on != null) {
            prefs.edit().putBoolean(KEY_SWITCH_ON, on).apply();
        }
    }

    public boolean isSwitchOn() {
        // False until a value has been stored.
        return prefs.getBoolean(KEY_SWITCH_ON, false);
    }
}
