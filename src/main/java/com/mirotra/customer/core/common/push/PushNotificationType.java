/*
 * Maps the type value of a data push to the notification class that shows it. Gson reads a
 * constant from its number or from the name in alternate, and writes the number. The caller then
 * asks that constant to build a BasePushNotification from the push data and a context.
 */
package com.mirotra.customer.core.common.push;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The "type" of a data push, read by Gson from its JSON value (the number the server sends, or the
 * name); each type builds its own notification.
 */
public enum PushNotificationType {
    /**
     * ORDER_STATUS_CHANGED and ORDER_REFUND both build OrderStatusNotification and pass themselves
     * in, so one class serves both kinds and is told which one it got.
     */
    @SerializedName(value = "1", alternate = {"order_status_changed"})
    ORDER_STATUS_CHANGED {
        @Override
        public BasePushNotification createNotificationBuilder(Map<String, String> data, Context ctx) {
            return new OrderStatusNotification(data, ctx, this);
        }
    },
    @SerializedName(value = "2", alternate = {"order_refund"})
    ORDER_REFUND {
        @Override
        public BasePushNotification createNotificationBuilder(Map<String, String> data, Context ctx) {
            return new OrderStatusNotification(data, ctx, this);
        }
    },
    /**
     * From here on, each type has its own notification class and passes only the data and the
     * context.
     */
    @SerializedName(value = "3", alternate = {"simple"})
    SIMPLE {
        @Override
        public BasePushNotification createNotificationBuilder(Map<String, String> data, Context ctx) {
            return new SimpleNotification(data, ctx);
        }
    },
    @SerializedName(value = "4", alternate = {"event_message"})
    EVENT_MESSAGE {
        @Override
        public BasePushNotification createNotificationBuilder(Map<String, String> data, Context ctx) {
            return new EventMessageNotification(data, ctx);
        }
    },
    @SerializedName(value = "5", alternate = {"mobile_payment"})
    MOBILE_PAYMENT {
        @Override
        public BasePushNotification createNotificationBuilder(Map<String, String> data, Context ctx) {
            return new MobilePaymentNotification(data, ctx);
        }
    },
    @SerializedName(value = "6", alternate = {"points_earned"})
    POINTS_EARNED {
        @Override
        public BasePushNotification createNotificationBuilder(Map<String, String> data, Context ctx) {
            return new PointsEarnedNotification(data, ctx);
        }
    },
    @SerializedName(value = "7", alternate = {"promocode"})
    PROMO_CODE {
        @Override
        public BasePushNotification createNotificationBuilder(Map<String, String> data, Context ctx) {
            return new PromoCodeNotification(data, ctx);
        }
    },
    @SerializedName(value = "8", alternate = {"order_review"})
    ORDER_REVIEW {
        @Override
        public BasePushNotification createNotificationBuilder(Map<String, String> data, Context ctx) {
            return new OrderReviewNotification(data, ctx);
        }
    };

    /**
     * Each constant overrides this, so a new type needs a constant with its own body. Gson's enum
     * adapter reads an unmatched value such as "9" as null, which leaves no constant to call this
     * on.
     */
    public abstract BasePushNotification createNotificationBuilder(Map<String, String> data, Context ctx);
}
