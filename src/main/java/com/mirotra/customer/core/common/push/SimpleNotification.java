package com.mirotra.customer.core.common.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.push.payloads.SimpleNotificationPayload;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.Map;

/**
 * Generic title-and-text push; tapping opens the messages section of the main screen.
 */
public class SimpleNotification extends BasePushNotification {

    private static final String TYPE = "simple";

    public SimpleNotification(Map<String, String> data, Context ctx) {
        super(data, ctx);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public NotificationCompat.Builder build() {
        String payloadString = (String) data.get("payload");
        AppLogger.debug(payloadString);

        // Parsing is not guarded; malformed input throws from build and a null payload fails on
        // the field reads below.
        SimpleNotificationPayload payload = JsonUtils.getGson().fromJson(payloadString, SimpleNotificationPayload.class);

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_show_profile", NavDrawerItem.MESSAGES.navDrawerId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 18 is shared with EventMessageNotification, so both map to the same
        // PendingIntent slot.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                CommonConstants.REQUEST_CODE_18, intent, PendingIntent.FLAG_IMMUTABLE);
        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        return new NotificationCompat.Builder(context, "chid")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(payload.text))
                .setSmallIcon(Application.getSharedComponent().getNotificationIcon())
                .setColor(context.getResources().getColor(R.color.push))
                .setContentTitle(payload.title)
                .setContentText(payload.text)
                .setTicker(payload.title)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(soundUri)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(contentIntent);
    }

    @Override
    public String getTag() {
        return TYPE;
    }

}
