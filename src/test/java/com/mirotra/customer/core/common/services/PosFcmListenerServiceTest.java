/*
 * Feeds FCM data messages of each type through a freshly set up PosFcmListenerService. It inspects
 * the notification posted to the shadow notification manager and the intent a tap would start.
 * Types 3, 6, 7, 8 and 1 post notifications whose texts are built from payload fields. Type 5
 * starts the payment screen directly. An unknown type does nothing.
 */
package com.mirotra.customer.core.common.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * A data push of each kind shows its notification with the message's texts, and a tap opens the
 * screen the code names.
 */
@RunWith(RobolectricTestRunner.class)
public class PosFcmListenerServiceTest {

    /**
     * Returns the first notification that was not present before this message, or null when none
     * was posted. The before list matters because notifications from earlier receive calls in the
     * same test stay in the manager.
     */
    private Notification receive(String type, String payload) {
        RemoteMessage message = new RemoteMessage.Builder("app@fcm.googleapis.com")
                .setData(Map.of("type", type, "payload", payload)).build();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> before = shadowOf(manager).getAllNotifications();
        Robolectric.setupService(PosFcmListenerService.class).onMessageReceived(message);
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            if (!before.contains(shown)) {
                return shown;
            }
        }
        return null;
    }

    private static Intent tapIntent(Notification notification) {
        // The saved intent of the content PendingIntent is the one a tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void simplePushShowsItsTitleAndTextAndOpensMessages() {
        Notification n = receive("3", "{\"title\":\"Hello\",\"text\":\"Your table is ready\"}");
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your table is ready", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), tapIntent(n).getComponent().getClassName());
        assertEquals(NavDrawerItem.MESSAGES.navDrawerId, tapIntent(n).getIntExtra("extra_show_profile", -1));
    }

    @Test
    public void pointsAndPromoAndReviewPushesShowTheirTexts() {
        // Texts are built from payload fields: 25 points, the promo code with its days of
        // validity, and the order number. The review tap carries the order id to
        // OrderReviewActivity.
        Notification points = receive("6", "{\"pointsEarned\":25}");
        assertEquals("You have earned 25 points", points.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NavDrawerItem.HISTORY.navDrawerId, tapIntent(points).getIntExtra("extra_show_profile", -1));

        Notification promo = receive("7", "{\"promoCodes\":[{\"promoCode\":\"SPRING\",\"daysOfValidity\":5}]}");
        assertEquals("New promo code", promo.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your promo code SPRING is valid for 5 days", promo.extras.getString(Notification.EXTRA_TEXT));

        Notification review = receive("8", "{\"orderId\":\"o-1\",\"orderNumber\":\"42\"}");
        assertEquals("Please rate order 42", review.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(OrderReviewActivity.class.getName(), tapIntent(review).getComponent().getClassName());
        assertEquals("o-1", tapIntent(review).getStringExtra("order_id"));
    }

    @Test
    public void eachOrdersStatusPushOpensThatOrder() {
        // Two status pushes for different orders. Each notification's tap must keep its own order
        // id, so the second push must not overwrite the first one's intents.
        Notification first = receive("1", "{\"orderId\":\"o-1\",\"orderNumber\":\"41\",\"status\":\"READY\"}");
        Notification second = receive("1", "{\"orderId\":\"o-2\",\"orderNumber\":\"42\",\"status\":\"READY\"}");
        // The tap opens the order screen on top of the history: the last intent of its stack.
        Intent[] firstStack = shadowOf(first.contentIntent).getSavedIntents();
        Intent[] secondStack = shadowOf(second.contentIntent).getSavedIntents();
        assertEquals("o-1", firstStack[firstStack.length - 1].getStringExtra("order_id"));
        assertEquals("o-2", secondStack[secondStack.length - 1].getStringExtra("order_id"));
    }

    @Test
    public void mobilePaymentPushOpensThePaymentScreenAndUnknownTypeShowsNothing() {
        // Type 5 posts no notification but starts MobilePaymentActivity directly with the order
        // id. Type 99 is unknown and leaves the manager empty.
        assertEquals(null, receive("5", "{\"orderId\":\"o-2\",\"orderNumber\":\"7\"}"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MobilePaymentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("o-2", started.getStringExtra("order_id"));

        assertEquals(null, receive("99", "{}"));
        assertTrue(shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }
}
