package com.mirotra.customer.core.common.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.promo.network.dto.PointsEarnedNotificationPayload;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.Map;

/**
 * Builds the points notification; on unparseable payload the text stays empty but the notification
 * is still shown.
 */
public class PointsEarnedNotification extends BasePushNotification {

    private static final String TYPE = "points_earned";

    public PointsEarnedNotification(Map<String, String> data, Context ctx) {
        super(data, ctx);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * Only JsonSyntaxException is caught, so other parsing failures still propagate out of build.
     */
    @Override
    public NotificationCompat.Builder build() {
        String payloadString = (String) data.get("payload");
        AppLogger.debug(payloadString);

        PointsEarnedNotificationPayload payload = null;
        try {
            payload = JsonUtils.getGson().fromJson(payloadString, PointsEarnedNotificationPayload.class);
        } catch (JsonSyntaxException e) {
            AppLogger.debug(payloadString);
            AppLogger.logException(e);
        }

        String contentText = "";
        if (payload != null) {
            // Points value comes straight from the payload into the format string; a null value
            // prints as "null".
            contentText = String.format(ResourceStrings.getString(R.string.msg_points_earned_text), payload.pointsEarned);
        }

        // Tap opens the main screen on history; CLEAR_TOP reuses an existing MainActivity instead
        // of stacking another.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_show_profile", NavDrawerItem.HISTORY.navDrawerId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent;

        // Request code 3 is shared with the promo-code notification, so the two can reuse one
        // PendingIntent slot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        return new NotificationCompat.Builder(context, "chid")
                .setSmallIcon(Application.getSharedComponent().getNotificationIcon())
                .setColor(context.getResources().getColor(R.color.push))
                .setContentTitle(ResourceStrings.getString(R.string.msg_points_earned_title))
                .setContentText(contentText)
                .setTicker(contentText)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(soundUri)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(contentIntent);
    }

    /**
     * Constant tag: a newer points push replaces the earlier one.
     */
    @Override
    public String getTag() {
        return TYPE;
    }

}
