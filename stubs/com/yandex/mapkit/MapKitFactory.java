package com.yandex.mapkit;

import android.content.Context;

/**
 * Stand-in for Yandex MapKit's MapKitFactory (com.yandex.mapkit.MapKitFactory), which no registry
 * here serves. It keeps the API key and the initialised state the same way: the key must be set
 * before initialize, and getInstance fails before initialize.
 */
public final class MapKitFactory {
    private static String apiKey;
    private static boolean apiKeySet;
    private static MapKit instance;

    private MapKitFactory() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
        apiKeySet = true;
    }

    public static void initialize(Context context) {
        if (!apiKeySet) {
            throw new IllegalStateException("MapKitFactory.setApiKey() must be called before initialize()");
        }
        if (instance == null) {
            instance = new MapKit();
        }
    }

    public static MapKit getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MapKitFactory.initialize() must be called before getInstance()");
        }
        return instance;
    }

    /** The key given to setApiKey, for checks. */
    public static String getApiKey() {
        return apiKey;
    }
}
