/*
 * Writes every analytics call as one debug log line under the "Analytics" tag through record. The
 * named methods only choose the event word and the values that follow it. Aliases such as
 * logScreen and trackScreen, or logEvent and trackEvent, produce identical lines.
 */
package analytics;

import android.util.Log;

import com.mirotra.customer.core.common.analytics.firebase.FirebaseEvent;
import com.mirotra.customer.core.common.analytics.firebase.FunnelStep;

/**
 * The app's analytics facade: screens, events, funnel steps, cart and order events. Events are
 * written to the log; no analytics service is attached.
 * Order, cart item and profile arguments are taken as Object, since only their text goes out.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public enum RegistrationType {
        PHONE,
        FACEBOOK
    }

    /**
     * Joins the event and each parameter with single spaces using toString, e.g.
     * record("item_view", item, currency) logs "item_view <item> <currency>". A null parameter
     * appears as "null", and no parameters gives just the event word.
     */
    private static void record(String event, Object... params) {
        StringBuilder line = new StringBuilder(event);
        for (Object param : params) {
            line.append(' ').append(param);
        }
        Log.d(TAG, line.toString());
    }

    public static void trackScreen(String screen) {
        record("screen", screen);
    }

    public static void logScreen(String screen) {
        trackScreen(screen);
    }

    public static void trackEvent(String event) {
        record(event);
    }

    public static void logEvent(String event) {
        record(event);
    }

    /**
     * Only the constant's name is logged, so two constants with the same meaning but different
     * names log differently.
     */
    public static void logEvent(FirebaseEvent event) {
        record(event.name());
    }

    /**
     * Logged as "funnel" followed by the step's constant name.
     */
    public static void logFunnelStep(FunnelStep step) {
        record("funnel", step.name());
    }

    /**
     * The boxed value is logged as is, so a null success appears as "login null".
     */
    public static void trackLogin(Boolean success) {
        record("login", success);
    }

    /**
     * The enum's name is logged, e.g. "registration PHONE".
     */
    public static void trackRegistration(RegistrationType type) {
        record("registration", type);
    }

    public static void trackRegionSelected(String regionName) {
        record("region_selected", regionName);
    }

    public static void setUserProfile(Object profile) {
        record("user_profile");
    }

    public static void onLogout() {
        record("logout");
    }

    public static void reset() {
        record("reset");
    }

    public static void onOrderDeleted(String orderId) {
        record("order_deleted", orderId);
    }

    public static void onOrderUpdated(String orderId) {
        record("order_updated", orderId);
    }

    public static void logOrderViewed(Object order) {
        record("order_viewed", order);
    }

    public static void logItemView(Object item, Object currency) {
        record("item_view", item, currency);
    }

    public static void logCartItem(Object item, Object currency) {
        record("cart_item", item, currency);
    }

    public static void logAddToCart(Object item, Object currency) {
        record("add_to_cart", item, currency);
    }

    public static void logRemoveFromCart(Object item) {
        record("remove_from_cart", item);
    }

    public static void trackCartViewed(Object order) {
        record("cart_viewed", order);
    }

    public static void trackCartCleared() {
        record("cart_cleared");
    }

    public static void trackCheckout(String orderId) {
        record("checkout", orderId);
    }

    public static void trackOrder(Object order) {
        record("order", order);
    }

    public static void trackPayment(Object order) {
        record("payment", order);
    }
}
