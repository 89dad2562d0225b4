/*
 * Base of the app's push notifications, holding the raw push data and the context that each
 * subclass builds from. Every instance shares one id, so getTag alone tells shown notifications
 * apart.
 */
package com.mirotra.customer.core.common.push;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.Map;

/**
 * One data push turned into a notification: a subclass reads its payload from the push data and
 * builds the notification; tag and id identify it in the status bar.
 */
public abstract class BasePushNotification {

    /**
     * Every push notification uses this id; the tag tells them apart.
     */
    private static final int NOTIFICATION_ID = 1;

    protected final Map<String, String> data;
    protected final Context context;

    protected BasePushNotification(Map<String, String> data, Context ctx) {
        this.data = data;
        this.context = ctx;
    }

    public abstract int getPriority();

    /**
     * The notification to show, or null when the push shows none.
     */
    public abstract NotificationCompat.Builder build();

    public abstract String getTag();

    /**
     * The id is fixed, so two notifications with equal tags have the same tag and id pair.
     */
    public int getId() {
        return NOTIFICATION_ID;
    }

    /**
     * Returns build() unchanged, so it is null whenever build is null.
     */
    public NotificationCompat.Builder createBuilder() {
        return build();
    }
}
