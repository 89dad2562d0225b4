package com.mirotra.customer.core.common;

import android.content.Context;

import com.yandex.mapkit.MapKitFactory;
import com.mirotra.customer.core.common.application.Application;

/**
 * A singleton wrapper that initializes MapKit only once.
 */
public final class MapKitInitializer {

    /**
     * Not read by any code in this class.
     */
    public static final int DEFAULT_PADDING = 8;

    /**
     * The singleton instance.
     */
    public static final MapKitInitializer INSTANCE = new MapKitInitializer();

    /**
     * Static and unsynchronized, so the once-only guarantee holds only when calls come from a
     * single thread, such as the main thread.
     */
    private static boolean initialized = false;

    private MapKitInitializer() {
    }

    /**
     * Initializes the MapKit once.
     *
     * @param context A context used for initialization.
     */
    public static void initialize(Context context) {
        if (initialized) {
            return;
        }

        // The API key must be set before MapKitFactory.initialize; initializing first would start
        // MapKit without a key.
        MapKitFactory.setApiKey(Application.getSharedComponent().getAppConfig().getMapKitApiKey());
        MapKitFactory.initialize(context);
        // Set only after both calls return, so if either call throws, the next call retries the
        // whole setup.
        initialized = true;
    }

}
