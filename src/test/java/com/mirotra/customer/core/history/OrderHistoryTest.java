/*
 * Robolectric tests that drive the order history end to end against the backend of BackendRule.
 * OrderSteps signs in, places orders and opens screens. Screen waits for and reads the visible
 * texts, and each test checks both what the screens show and what the backend recorded.
 * openFirstOrder opens the history from the drawer and taps the first row, and detailsFragment
 * searches nested fragment managers for the details screen. Tests that need a closed order set its
 * status on the backend before opening it, and OrderSteps.closeAll runs after each test.
 */
package com.mirotra.customer.core.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.services.PosFcmListenerService;
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel;
import com.google.firebase.messaging.RemoteMessage;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.CreateOrderRequestDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Map;

/**
 * The order history from the drawer: the signed-in customer's orders, one of them in full, and
 * what can be done with it (call the store, cancel, repeat); signed out, the history asks to sign in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderHistoryTest {

    /**
     * As a JUnit Rule the backend is set up and torn down around each test method.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Built on the same server so that sign-in and placed orders go to the backend the assertions
     * read.
     */
    private final OrderSteps orders = new OrderSteps(server);

    @After
    public void close() throws InterruptedException {
        // Runs after every test, failed ones included, so open screens do not carry over into the
        // next test.
        OrderSteps.closeAll();
    }

    /** The history as the drawer (Navigator.navigateTo) opens it, and the first order tapped. */
    private Activity openFirstOrder() throws Exception {
        Activity main = OrderSteps.open(NavDrawerItem.HISTORY);
        RecyclerView list = main.findViewById(R.id.list);
        // The list fills asynchronously; without this wait getChildAt(0) could be null.
        Screen.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Robolectric records a started activity without launching it, so startNext takes the
        // intent the tap produced and starts that activity.
        Activity order = OrderSteps.startNext(main);
        // The test takes "Total:" as the sign that the details have loaded.
        Screen.await(() -> Screen.texts(order.getWindow().getDecorView()).contains("Total:"));
        return order;
    }

    @Test
    public void historyListsTheOrdersAndOpensOneWithItsItemsAndActions() throws Exception {
        orders.signIn();
        orders.place();
        Activity main = OrderSteps.open(NavDrawerItem.HISTORY);
        RecyclerView list = main.findViewById(R.id.list);
        Screen.await(() -> list.getChildCount() > 0);
        String row = Screen.texts(list);
        // Screen.texts joins texts with newlines, so order number, price and store name must
        // appear as consecutive lines of the row.
        assertTrue(row, row.contains("Order 1001\n7.80 €\nCorner Cafe"));
        assertTrue(row, row.contains("New"));

        list.getChildAt(0).performClick();
        Activity order = OrderSteps.startNext(main);
        Screen.await(() -> Screen.texts(order.getWindow().getDecorView()).contains("Total:"));
        String details = Screen.texts(order.getWindow().getDecorView());
        // The line shows unit price 3.90 and quantity 2; subtotal and total are both 3.90 × 2 =
        // 7.80, so nothing is added on top of the items.
        for (String shown : new String[]{"Order 1001", "Ready for pick-up at", "15 min", "Take out", "1 Main Street, Demo", "Latte",
                "Oat milk (0.4)", "3.90 €\nx2", "Subtotal\n7.80 €", "Total: 7.80 €", "Call", "Cancel"}) {
            assertTrue(shown + " in " + details, details.contains(shown));
        }
    }

    @Test
    public void callButtonDialsTheStore() throws Exception {
        orders.signIn();
        orders.place();
        Activity order = openFirstOrder();
        OrderSteps.click(order, "Call");
        // The Call button starts a dial intent rather than placing a call; getNextStartedActivity
        // also consumes it.
        Intent dial = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme-specific part of the tel: URI is the store's number.
        assertEquals("+10000000001", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void cancelledOrderIsVoidOnTheServerAndShownSo() throws Exception {
        orders.signIn();
        String id = orders.place();
        Activity order = openFirstOrder();
        OrderSteps.click(order, "Cancel");
        // Cancel first asks for confirmation; the latest dialog is cast to the androidx
        // AlertDialog to press its OK.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        OrderSteps.press(confirm, "OK");
        // The test waits for the backend to record VOID before checking the screen, which then
        // says Cancelled and offers a repeat.
        Screen.await(() -> "VOID".equals(server.backend().orders().order(id).get("orderStatus").getAsString()));
        Screen.await(() -> Screen.texts(order.getWindow().getDecorView()).contains("Cancelled"));
        assertTrue(Screen.texts(order.getWindow().getDecorView()).contains("Repeat order"));
    }

    @Test
    public void repeatedOrderGoesToANewCartWithTheSameItems() throws Exception {
        orders.signIn();
        String id = orders.place();
        // The order is closed before opening it, so its details offer Repeat order.
        server.backend().orders().setStatus(id, "CLOSED");
        Activity order = openFirstOrder();
        OrderSteps.click(order, "Repeat order");
        // The repeat completes asynchronously; peek waits without consuming, and
        // getNextStartedActivity then takes the intent.
        Screen.await(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent cart = shadowOf(order).getNextStartedActivity();
        assertEquals("com.mirotra.customer.core.order.activities.OrderActivity", cart.getComponent().getClassName());
        // The new order's id travels in the order_id extra, and the backend keeps that order as a
        // DRAFT.
        String repeated = cart.getStringExtra("order_id");
        JsonObject draft = server.backend().orders().order(repeated);
        assertEquals("DRAFT", draft.get("orderStatus").getAsString());
        assertEquals("Latte", draft.getAsJsonArray("orderItems").get(0).getAsJsonObject().get("name").getAsString());
        // The local copy in the order model keeps quantity 2 and the modifier mod2 from the
        // original line.
        OrderDto local = Application.getInstance().getOrderModel().cloneOrderOrGet(repeated, false);
        assertEquals(Integer.valueOf(2), local.orderItems.get(0).quantity);
        assertEquals("mod2", local.orderItems.get(0).commonModifiers.get(0).modifierId);
        Activity shown = OrderSteps.startFrom(cart);
        Screen.await(() -> OrderSteps.texts(shown).contains("Latte"));
        // The cart row reads initial, name, line total 7.80 (3.90 × 2), then the quantity stepper
        // with 2.
        assertTrue(OrderSteps.texts(shown), OrderSteps.texts(shown).contains("Cart\nL\nLatte\n7.80\n-\n2\n+"));
    }

    @Test
    public void repeatedOrderOfAnItemSoldByWeightIsPricedForItsWeight() throws Exception {
        orders.signIn();
        // The order is built by hand instead of using orders.place so that its only line is sold
        // by weight (2).
        OrderDto placed = new OrderDto();
        placed.store = new StoreFullDto();
        placed.store.id = "s1";
        placed.orderType = OrderDto.OrderType.TAKE_OUT;
        placed.orderItems.add(new OrderItem());
        placed.orderItems.get(0).menuItemId = "i6";
        placed.orderItems.get(0).name = "Fudge 2 kg";
        placed.orderItems.get(0).quantity = 1;
        placed.orderItems.get(0).weight = new BigDecimal("2");
        CertificateUtils.getOrderService().createOrUpdate(new CreateOrderRequestDto(placed), PosAccount.getToken(), placed.orderId).execute();
        CertificateUtils.getOrderService().checkout(placed.orderId, PosAccount.getToken(), placed.orderId).execute();
        server.backend().orders().setStatus(placed.orderId, "CLOSED");
        Activity order = openFirstOrder();
        OrderSteps.click(order, "Repeat order");
        Screen.await(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent cart = shadowOf(order).getNextStartedActivity();
        OrderDto local = Application.getInstance().getOrderModel().cloneOrderOrGet(cart.getStringExtra("order_id"), false);
        // compareTo is used because BigDecimal.equals also compares scale, so 32.00 and 32 would
        // count as different.
        assertEquals(0, new BigDecimal("32.00").compareTo(local.orderItems.get(0).localTotalPrice));
        Activity shown = OrderSteps.startFrom(cart);
        Screen.await(() -> OrderSteps.texts(shown).contains("Fudge"));
        assertTrue(OrderSteps.texts(shown), OrderSteps.texts(shown).contains("Fudge 2 kg\n32.00"));
    }

    /** The order details screen among the fragments shown. */
    private static Fragment detailsFragment(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            // Searches depth-first through each child manager and matches by simple class name, so
            // the test needs no access to the fragment's class.
            Fragment found = fragment.getClass().getSimpleName().equals("OrderHistoryDetailFragment") ? fragment : detailsFragment(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        // Null when no details screen is found, in which case the ViewModelProvider call below
        // fails.
        return null;
    }

    @Test
    public void closedOrderIsRatedFromItsDetails() throws Exception {
        orders.signIn();
        String id = orders.place();
        server.backend().orders().setStatus(id, "CLOSED");
        Activity order = openFirstOrder();
        // The store's questions come after the order; the sheet is opened once they are there.
        OrderHistoryViewModel details = new ViewModelProvider(detailsFragment(((FragmentActivity) order).getSupportFragmentManager())).get(OrderHistoryViewModel.class);
        // Tapping before the questions arrive would open the sheet without them.
        Screen.await(() -> details.getReviewQuestions().getValue() != null);
        OrderSteps.click(order, "Star 4");
        Screen.await(() -> OrderSteps.texts(order).contains("How was the service?"));
        // The numbered click overload targets another "Star 3"; the server is expected to get
        // question q2 with vote 3, as asserted below.
        OrderSteps.click(order, 2, "Star 3");
        OrderSteps.type(order, null, "Quick service");
        OrderSteps.click(order, "Submit");
        // Submission is asynchronous, so the test waits until the backend holds a review for the
        // order.
        Screen.await(() -> server.backend().orders().review(id) != null);
        JsonObject review = server.backend().orders().review(id);
        assertEquals(4, review.get("vote").getAsInt());
        assertEquals("Quick service", review.get("comment").getAsString());
        JsonObject answer = review.getAsJsonArray("answers").get(0).getAsJsonObject();
        assertEquals("q2", answer.get("questionId").getAsString());
        assertEquals(3, answer.get("vote").getAsInt());
        // After the submit, the details show the customer's review.
        Screen.await(() -> Screen.texts(order.getWindow().getDecorView()).contains("Your review"));
    }

    @Test
    public void reviewPushOpensTheReviewScreenWhoseRatingReachesTheServer() throws Exception {
        orders.signIn();
        String id = orders.place();
        server.backend().orders().setStatus(id, "CLOSED");
        // Builds the push message with the order id inside its JSON payload, the way the listener
        // service receives it.
        RemoteMessage message = new RemoteMessage.Builder("app@fcm.googleapis.com").setData(Map.of("type", "8", "payload", "{\"orderId\":\"" + id + "\",\"orderNumber\":\"1001\"}")).build();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Calls the listener service directly, which posts the notification the test then taps.
        Robolectric.setupService(PosFcmListenerService.class).onMessageReceived(message);
        // The saved intent behind the notification's PendingIntent is what a tap would start.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Activity review = OrderSteps.startFrom(tap);
        LinearLayout questions = review.findViewById(R.id.order_review_question_container);
        // The two store questions load after the screen opens, so the ratings are set only once
        // both rows exist.
        Screen.await(() -> questions.getChildCount() == 2);
        ((RatingBar) review.findViewById(R.id.order_review_rating)).setRating(5);
        ((RatingBar) questions.getChildAt(0).findViewById(R.id.order_review_rating)).setRating(2);
        ((EditText) review.findViewById(R.id.order_comment)).setText("Cold latte");
        review.findViewById(R.id.send_order_review).performClick();
        // Sending finishes the screen, so once it is finishing the review is on the backend for
        // the checks below.
        Screen.await(review::isFinishing);
        JsonObject sent = server.backend().orders().review(id);
        assertEquals(5, sent.get("vote").getAsInt());
        assertEquals("Cold latte", sent.get("comment").getAsString());
        // The first question row belongs to q1 and carries the rating 2 set above.
        assertEquals("q1", sent.getAsJsonArray("answers").get(0).getAsJsonObject().get("questionId").getAsString());
        assertEquals(2, sent.getAsJsonArray("answers").get(0).getAsJsonObject().get("vote").getAsInt());
    }

    @Test
    public void signedOutHistoryTellsToSignInAndTheDrawerOffersSignInInstead() throws Exception {
        // No signIn here, so the history is opened signed out.
        Activity main = OrderSteps.open(NavDrawerItem.HISTORY);
        Screen.await(() -> Screen.texts(main.findViewById(R.id.error_ui)).contains("User is not logged in"));
        String drawer = Screen.texts(main.findViewById(R.id.left_drawer));
        assertTrue(drawer, drawer.contains("Sign in"));
        // Signed out, the drawer offers Sign in and has no My orders entry.
        assertFalse(drawer, drawer.contains("My orders"));
    }
}
