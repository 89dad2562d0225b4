/*
 * Thin static wrappers over the SharedPreferences file named "default", obtained from the
 * Application. They store and read strings, booleans and longs and remove keys. Every call fetches
 * the preferences again through getPreferences, so all of them share one file and see each other's
 * writes.
 */
package com.mirotra.customer.core.common.helpers;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;

/**
 * ## Overview
 * This is a class for the settings of an application.
 * <p>
 * ## Key Logic
 * It reads, saves and removes strings, booleans and longs in the default preferences.
 */

public class Prefs {

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so the
     * stored value can be read back right away.
     */
    public static void putString2(@NonNull String key, @NonNull String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putBoolean2(@NonNull String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putLong2(@NonNull String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    /** Use with notice */
    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    public static void commitString(@NonNull String key, @NonNull String value) {
        // commit writes to disk on the calling thread and blocks until the write ends, which can
        // stall the UI thread.
        getPreferences().edit().putString(key, value).commit();
    }

    public static String getString2(@NonNull String key, @Nullable String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static boolean getBoolean2(@NonNull String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    /**
     * The int default is widened to long. A key that holds a value of another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static long getLong2(@NonNull String key, int defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    @SuppressLint("CommitPrefEdits")
    public static void remove2(@NonNull String key) {
        getPreferences().edit().remove(key).apply();
    }

    /**
     * The file name is passed on to Application.getPrefs.
     */
    public static SharedPreferences getPreferences() {
        return Application.getInstance().getPrefs("default");
    }
}
