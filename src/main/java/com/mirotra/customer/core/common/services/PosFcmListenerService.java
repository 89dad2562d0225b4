package com.mirotra.customer.core.common.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.push.PushNotificationType;
import com.mirotra.customer.core.common.push.BasePushNotification;
import com.yumasoft.ypos.tilitesto.customer.R;

import e8.i_2;

import java.util.Map;

import xi.f_2;

/**
 * Receives pushes and token refreshes, shows data pushes as notifications, and sends new tokens to
 * the server.
 */
public class PosFcmListenerService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = "chid";

    private static final String TAG = "PosFcmListenerService";

    private static void onTokenRegistered(PosBaseResponse response) {
        AppLogger.debug(TAG, "push token register success");
    }

    private static void onTokenRegisterFailed(Throwable t) {
        AppLogger.debug(TAG, "push token register failed");
        AppLogger.logException(t);
    }

    private void showNotification(BasePushNotification pushNotification) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. The channel is created on every notification, which has
        // no effect once the channel is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = i_2.a(CHANNEL_ID, getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = pushNotification.createBuilder();
        // A push whose type builds no notification is dropped without showing anything.
        if (builder == null) { return; }

        Notification notification = builder.build();
        if (notification != null) {
            // Tag and id together identify the notification, so a push with the same pair replaces
            // the one already shown.
            notificationManager.notify(pushNotification.getTag(), pushNotification.getId(), notification);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages that f_2.u accepts are passed to f_2.z and skip the type-based handling below.
        if (f_2.u(remoteMessage)) {
            f_2.z(remoteMessage, this);
        } else {
            Map<String, String> data = remoteMessage.getData();
            String typeString = data.get("type");
            // The "type" value is parsed as JSON into the enum, so an unknown or missing type
            // gives null.
            PushNotificationType notificationType = JsonUtils.getGson().fromJson(typeString, PushNotificationType.class);

            if (notificationType != null) {
                BasePushNotification pushNotification = notificationType.createNotificationBuilder(
                        remoteMessage.getData(),
                        this
                );

                showNotification(pushNotification);
            } else {
                AppLogger.error("Received push with unsupported type " + typeString);
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        // The token is registered only for a logged-in user. Otherwise it is logged and dropped
        // here.
        if (PosAccount.isLogged()) {
            if (!TextUtils.isEmpty(s)) {
                Application.getSharedComponent().getPushApi().registerPushToken(s).O(
                        PosFcmListenerService::onTokenRegistered,
                        PosFcmListenerService::onTokenRegisterFailed);
            } else {
                AppLogger.warn(TAG, "push token is empty on login");
            }
        } else {
            AppLogger.warn(TAG, "user is logged out on push token refresh");
        }
    }
}
