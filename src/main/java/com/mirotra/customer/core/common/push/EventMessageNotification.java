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
import com.mirotra.customer.core.common.misc.ArgumentStore;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.messages.activities.MessageActivity;
import com.mirotra.customer.core.order.push.payloads.SimpleNotificationPayload;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.Map;

/**
 * Like SimpleNotification, but a payload with an event id opens that event's message screen.
 */
public class EventMessageNotification extends BasePushNotification {

    private static final String TYPE = "simple";

    public EventMessageNotification(Map<String, String> data, Context ctx) {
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

        // Unlike other notifications, parsing is not guarded; bad or empty JSON leaves payload
        // null or throws, and build fails.
        SimpleNotificationPayload payload = JsonUtils.getGson().fromJson(payloadString, SimpleNotificationPayload.class);

        Intent intent;
        if (payload.eventId != null) {
            intent = new Intent(context, MessageActivity.class);
            // event arguments are passed through the argument store, not the intent extras
            ArgumentStore store = ArgumentStore.ArgumentStoreHolder.getInstance();
            store.put("extra_event_id", payload.eventId);
            store.put("extra_event_title", payload.title);
            // NEW_TASK plus CLEAR_TASK starts the message screen in a fresh task, discarding any
            // existing one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("extra_show_profile", NavDrawerItem.MESSAGES.navDrawerId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // FLAG_IMMUTABLE works on all versions here since no extras need filling in later; request
        // code 18 is shared with SimpleNotification.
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

    /**
     * Same tag as SimpleNotification, so these two kinds replace each other.
     */
    @Override
    public String getTag() {
        return TYPE;
    }

}
