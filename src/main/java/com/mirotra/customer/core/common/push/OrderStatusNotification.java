/*
 * Turns an order-status or refund push into a notification whose tap opens the order screen over
 * the history view. The payload is parsed in the constructor because getTag, which build calls,
 * needs the order id. build picks title, text and ticker by the PushNotificationType given at
 * construction, passes the payload to PushNotificationHub listeners, then returns the builder.
 */
package com.mirotra.customer.core.common.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.Map;

public class OrderStatusNotification extends BasePushNotification {

    private static final String TYPE = "order_status_changed";

    private final OrderStatusChangedPayload payload;
    private final PushNotificationType type;

    public OrderStatusNotification(Map<String, String> data, Context ctx, PushNotificationType type) {
        super(data, ctx);
        String payloadString = data.get("payload");
        AppLogger.debug(payloadString);
        // No null check follows, so every later payload use requires the "payload" entry to parse
        // to a JSON object.
        payload = JsonUtils.getGson().fromJson(payloadString, OrderStatusChangedPayload.class);
        this.type = type;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public NotificationCompat.Builder build() {
        Intent orderIntent = Navigator.createOrderIntent(context, payload.orderId, null, payload.orderNumber, true, false, null, false);
        Intent profileIntent = new Intent(context, MainActivity.class);
        profileIntent.putExtra("extra_show_profile", NavDrawerItem.HISTORY.navDrawerId);
        profileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent;

        // The tag hash is the request code: order "42" gives "order_status_changed42".hashCode(),
        // so each order gets its own PendingIntent and FLAG_UPDATE_CURRENT refreshes extras for
        // repeat updates of one order. The stack puts MainActivity on the history item under the
        // order screen, so Back from the order lands in history. From Android 12 FLAG_MUTABLE
        // states mutability explicitly; earlier versions use FLAG_ONE_SHOT, limiting it to one
        // send.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = TaskStackBuilder.create(context)
                    .addNextIntent(profileIntent)
                    .addNextIntent(orderIntent)
                    .getPendingIntent(getTag().hashCode(), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = TaskStackBuilder.create(context)
                    .addNextIntent(profileIntent)
                    .addNextIntent(orderIntent)
                    .getPendingIntent(getTag().hashCode(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String contentText = null;
        String contentTitle = null;
        String tickerText = null;

        // Only the two handled types fill the texts; any other type leaves title, text and ticker
        // null.
        if (type == PushNotificationType.ORDER_STATUS_CHANGED) {
            OrderDto.OrderStatuses status = payload.status;
            // A null status becomes "" and a null or empty reason becomes "", so String.format
            // never prints "null" for either.
            contentText = String.format(context.getString(R.string.n_order_status_changed_message),
                    status != null ? context.getString(status.getNameRes()) : "",
                    !TextUtils.isEmpty(payload.reason) ? payload.reason : "");

            contentTitle = String.format(context.getString(R.string.n_order_status_changed_title), payload.orderNumber);

            tickerText = String.format(context.getString(R.string.n_order_status_changed_ticker), payload.orderNumber);
        } else if (type == PushNotificationType.ORDER_REFUND) {
            // Refunds read the payment status and its name resource instead of the order status,
            // with the same empty-string fallbacks.
            OrderDto.PaymentStatus status = payload.payStatus;
            contentText = String.format(context.getString(R.string.n_order_payment_status_changed_message),
                    status != null ? context.getString(status.nameRes) : "",
                    !TextUtils.isEmpty(payload.reason) ? payload.reason : "");

            contentTitle = String.format(context.getString(R.string.n_order_payment_status_changed_title), payload.orderNumber);

            tickerText = String.format(context.getString(R.string.n_order_payment_status_changed_ticker), payload.orderNumber);
        }

        // notify order status listeners
        PushNotificationHub.getInstance().notifyOrderStatusChanged(payload);

        // setShowWhen(true) shows the post time, which the other notifications here do not
        // request.
        return new NotificationCompat.Builder(context, "chid")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setSmallIcon(Application.getSharedComponent().getDefaultIconRes())
                .setColor(context.getResources().getColor(R.color.push))
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setTicker(tickerText)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(soundUri)
                .setShowWhen(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(contentIntent);
    }

    @Override
    public String getTag() {
        return TYPE + payload.orderId;
    }
}
