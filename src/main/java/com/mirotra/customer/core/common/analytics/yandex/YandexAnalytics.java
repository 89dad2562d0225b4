/*
 * The singleton and the tracker are separate statics; start stores the key, and reportStoreAddress
 * checks isStarted first, so reports made before start are dropped.
 */
package com.mirotra.customer.core.common.analytics.yandex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Yandex Metrica reporting. The Metrica SDK is not attached: the tracker records that it was
 * started with a key, and reports go to the log.
 */
public final class YandexAnalytics {

    public static final YandexAnalytics INSTANCE = new YandexAnalytics();
    public static final YandexTracker tracker = new YandexTracker();

    private YandexAnalytics() {
    }

    public void reportStoreAddress(String address) {
        if (tracker.isStarted()) {
            Log.d("YandexAnalytics", "store address " + address);
        }
    }

    public static final class YandexTracker {

        /**
         * volatile, so a key set on one thread is seen by isStarted on another.
         */
        private volatile String apiKey;

        public boolean isStarted() {
            return !TextUtils.isEmpty(apiKey);
        }

        /**
         * An empty key leaves an already started tracker as it is.
         */
        public void start(Context context, String key) {
            // TextUtils.isEmpty is true for null as well, so no call to start can clear a stored
            // key.
            if (!TextUtils.isEmpty(key)) {
                apiKey = key;
            }
        }
    }
}
