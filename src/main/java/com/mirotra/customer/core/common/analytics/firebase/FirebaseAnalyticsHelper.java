/*
 * onReady runs on the caller's thread before init returns, and a null callback is skipped.
 */
package com.mirotra.customer.core.common.analytics.firebase;

import android.content.Context;

/**
 * Starts analytics for the app. No analytics service is attached, so init only records the
 * application context and then runs the ready callback.
 */
public class FirebaseAnalyticsHelper {

    private static Context appContext;

    public static void init(Context context, Runnable onReady) {
        // Keeps the application context, so the static field never holds an activity.
        appContext = context.getApplicationContext();
        if (onReady != null) {
            onReady.run();
        }
    }
}
