/*
 * Handles a mobile-payment push by opening MobilePaymentActivity at once instead of posting a
 * notification. The payload is parsed in the constructor, so getTag can name the order before
 * build runs.
 */
package com.mirotra.customer.core.common.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.push.payloads.MobilePaymentPayload;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;

import java.util.Map;

public class MobilePaymentNotification extends BasePushNotification {

    private static final String TYPE = "mobile_payment";

    private final MobilePaymentPayload payload;

    public MobilePaymentNotification(Map<String, String> data, Context ctx) {
        super(data, ctx);
        String payloadString = data.get("payload");
        AppLogger.debug(payloadString);
        payload = JsonUtils.getGson().fromJson(payloadString, MobilePaymentPayload.class);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public NotificationCompat.Builder build() {
        Intent intent = new Intent(context, MobilePaymentActivity.class);
        intent.putExtra("order_id", payload.orderId);
        intent.putExtra("order_number", payload.orderNumber);
        // NEW_TASK is required to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returns null rather than a builder; the activity launch above is this class's whole
        // effect.
        return null;
    }

    @Override
    public String getTag() {
        // One tag per order, e.g. orderId "42" gives "mobile_payment42".
        return TYPE + payload.orderId;
    }
}
