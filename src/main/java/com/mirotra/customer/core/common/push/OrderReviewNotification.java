/*
 * Builds a notification that asks the user to review an order and opens OrderReviewActivity in
 * editable mode when tapped. The payload is parsed inside build; a JSON syntax error is logged and
 * leaves it null, and each later use falls back to an empty string, so a notification with the
 * fixed title is still produced.
 */
package com.mirotra.customer.core.common.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.store.network.dtos.ReviewNotificationPayload;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.Map;

public class OrderReviewNotification extends BasePushNotification {

    private static final String TYPE = "order_review";

    public OrderReviewNotification(Map<String, String> data, Context ctx) {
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

        // Stays null after a parse failure, which the null checks below rely on.
        ReviewNotificationPayload payload = null;
        try {
            payload = JsonUtils.getGson().fromJson(payloadString, ReviewNotificationPayload.class);
        } catch (JsonSyntaxException e) {
            AppLogger.debug(payloadString);
            AppLogger.logException(e);
        }

        String contentTitle = ResourceStrings.getString(R.string.msg_order_review_title);
        // A missing payload or order number fills the format placeholder with an empty string, so
        // the text never shows "null".
        String contentText = ResourceStrings.getFormattedString(R.string.msg_order_review_text,
                payload != null && payload.orderNumber != null ? payload.orderNumber : "");

        Intent intent = new Intent(context, OrderReviewActivity.class);
        // The order id falls back to "" the same way, so OrderReviewActivity always receives a
        // non-null String extra.
        intent.putExtra("order_id", payload != null && payload.orderId != null ? payload.orderId : "");
        intent.putExtra("is_editable", true);

        PendingIntent contentIntent;

        // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is given
        // there; older versions use FLAG_ONE_SHOT so it can be sent once. FLAG_UPDATE_CURRENT in
        // both branches replaces the extras of an existing PendingIntent with request code 12, so
        // the newest order id wins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, CommonConstants.REQUEST_CODE_12, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivity(context, CommonConstants.REQUEST_CODE_12, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        return new NotificationCompat.Builder(context, "chid")
                .setSmallIcon(Application.getSharedComponent().getDefaultIconRes())
                .setColor(context.getResources().getColor(R.color.push))
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setTicker(contentText)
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
