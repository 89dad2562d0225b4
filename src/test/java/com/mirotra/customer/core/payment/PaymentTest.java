/*
 * Drives the payment screens end to end under Robolectric against the backend held by the
 * BackendRule field. Helpers sign a customer in and place or draft an order through the app's own
 * network services, then open PaymentActivity, OrderActivity, AddBankCardActivity or
 * MobilePaymentActivity and work them by the text they show. The web-form helper does the
 * browser's part: it fetches the URL the WebView last loaded, posts a card, and hands the redirect
 * back to the screen's WebViewClient. A test that expects the processor to take a payment or card
 * calls markPaid on the backend before that step, and a failure test leaves it unset. Most helpers
 * read the activity field, so open() or orderOnTheOrderScreen() has to run first.
 */
package com.mirotra.customer.core.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.PendingIntent;

import com.google.firebase.messaging.RemoteMessage;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.services.PosFcmListenerService;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.services.BindingPaymentService;
import com.mirotra.customer.core.payment.activities.AddBankCardActivity;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;

import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel;

import stores.StoreFilterRepository;
import android.view.View;
import android.view.ViewGroup;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import authtokens.AuthTokens;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.order.network.dtos.CreateOrderRequestDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.auth.network.dto.CreateBindingRequestDto;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.payment.fragments.OnlinePaymentFragment;
import com.mirotra.customer.core.payment.fragments.TipsFragment;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.profile.fragments.AddCardFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Paying an order placed at the Harbour Grill (s2, a web form processor with SBP and tips). */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * JUnit builds a new instance of the class, and with it a new rule, for each test method.
     * Tests read and change the server's orders and store data through server.backend(), and the
     * asserts check payment status there rather than only on screen.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Set by open() and orderOnTheOrderScreen(). current(), texts(), click() and the no-argument
     * sendWebForm() all read it, so calling any of them before one of those two throws a
     * NullPointerException.
     */
    private PaymentActivity activity;

    /** Signs Ann in and places an order of two cheeseburgers (19.80) on the server. */
    private String placeOrder() throws Exception {
        // Signing in has to come first, because order() sends PosAccount.getToken() with every
        // request it makes.
        signIn();
        return order();
    }

    private static void signIn() throws Exception {
        // execute() runs the registration call synchronously, so the tokens are read from the
        // response body's result before the account is stored below.
        AuthTokens tokens = new AuthTokens(CertificateUtils.getAccountApi().register(new RegisterRequestDto(
                "ann@example.com", "secret1", "Ann", "Lee", "+1 555 0100", null, null,
                RegistrationSource.UNKNOWN, false, null)).execute().body().result);
        // Adding the account to the application gives the later PosAccount.getToken() calls in
        // this class a token to send.
        PosAccount.addAccount(new PosAccount("ann"), tokens, RuntimeEnvironment.getApplication());
    }

    private static String order() throws Exception {
        // Gson fills the order from JSON, so only the fields named in the string are set. It has
        // the fixed id o-1, store s2 and two of menu item i4.
        OrderDto order = new Gson().fromJson("{\"orderId\": \"o-1\", \"store\": {\"id\": \"s2\"}, \"orderType\": \"DINE_IN\","
                + " \"orderItems\": [{\"orderItemId\": \"l1\", \"menuItemId\": \"i4\", \"quantity\": 2}]}", OrderDto.class);
        // Only the checkout response is asserted. If the server refuses the checkout, the helper
        // fails with an AssertionError instead of returning the id.
        CertificateUtils.getOrderService().createOrUpdate(new CreateOrderRequestDto(order), PosAccount.getToken(), "o-1").execute();
        assertTrue(CertificateUtils.getOrderService().checkout("o-1", PosAccount.getToken(), "o-1").execute().isSuccessful());
        return "o-1";
    }

    private Fragment current() {
        // Gives the fragment in the payment screen's holder. Tests poll it with instanceof to tell
        // which step is showing: TipsFragment, OnlinePaymentFragment or AddCardFragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    private String texts() {
        // Screen.texts gives every text in the window, one per line, as the exact bottom-sheet
        // assert in orderOnTheOrderScreen shows. The contains checks therefore match any shown
        // label, wherever it sits.
        return Screen.texts(activity.getWindow().getDecorView());
    }

    /** Taps the Compose element showing that text. */
    private static void clickNode(View composeHost, String text) {
        // The host is either the Compose root itself or a ViewGroup whose first child is the root.
        // Either way it is cast to RootForTest to reach its semantics tree.
        View root = composeHost instanceof RootForTest ? composeHost : ((ViewGroup) composeHost).getChildAt(0);
        SemanticsNode node = findNode(((RootForTest) root).getSemanticsOwner().getRootSemanticsNode(), text);
        // Runs the node's onClick semantics action directly, with no touch event. If no node
        // matched, findNode gave null and this line throws a NullPointerException.
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    private static SemanticsNode findNode(SemanticsNode node, String text) {
        // getOrElseNullable yields null when the node has no Text property. A node matches only if
        // it carries exactly one text equal to the target and also has an onClick action, so a
        // plain label is passed over and the search goes on into the children.
        List<AnnotatedString> shown = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (shown != null && shown.size() == 1 && text.equals(shown.get(0).getText())
                && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            return node;
        }
        // Depth-first and in child order, so the first matching node wins when the same text
        // appears twice.
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findNode(child, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the shown view with that text (or the row holding it). */
    private void click(String text) {
        // find returns the visible TextView itself. Climbing its parents until one has a click
        // listener reaches the row that handles the tap, for example a payment option row around
        // its label.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // One test covers two cases. A view that is not VISIBLE ends the search of its whole
        // subtree with null, and a visible TextView whose text equals the target is returned.
        // contentEquals compares character content, so styled (spanned) text still matches.
        if (view.getVisibility() != View.VISIBLE || view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        // Only groups are searched further. Any other view that failed the test above gives null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Does what the WebView's browser would: loads the processor's form the screen opened, sends it
     * with a card and tells the screen's WebViewClient where the processor returned to.
     */
    private void sendWebForm() throws Exception {
        // Reads the WebView by id from the payment screen and sends the same test card number each
        // time.
        sendWebForm(activity.findViewById(R.id.webView), "4242424242424242");
    }

    private static void sendWebForm(WebView web, String card) throws Exception {
        // Robolectric's WebView renders nothing and only records the last URL it was given. The
        // form is fetched here with a real HTTP connection, and the check that it has a cardNumber
        // field confirms the screen loaded the processor's form.
        HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertTrue(new String(form.getInputStream().readAllBytes()).contains("cardNumber"));
        // Posts back to the same URL the form came from. With redirects not followed, the 303
        // response and its Location header stay readable here.
        HttpURLConnection send = (HttpURLConnection) form.getURL().openConnection();
        send.setInstanceFollowRedirects(false);
        send.setDoOutput(true);
        // The expiry and CVC never change, and only the card number differs between callers. The
        // processor's answer depends on whether markPaid was called, not on the card.
        send.getOutputStream().write(("cardNumber=" + card + "&expiry=12/30&cvc=123").getBytes());
        assertEquals(303, send.getResponseCode());
        // Reports the redirect target to the screen's WebViewClient as a page that has started
        // loading, which is how the screen learns the result.
        shadowOf(web).getWebViewClient().onPageStarted(web, send.getHeaderField("Location"), null);
    }

    private void open(String orderId) throws InterruptedException {
        // setup() takes the activity through create, start and resume. The await then holds until
        // the payment options are on screen.
        activity = Robolectric.buildActivity(PaymentActivity.class,
                Navigator.createPaymentIntent(RuntimeEnvironment.getApplication(), orderId, null)).setup().get();
        Screen.await(() -> texts().contains("Bank card"));
    }

    /** Picks the bank card and no tip: the pay screen with the order's amount. */
    private void toPayScreen() throws InterruptedException {
        click("Bank card");
        // The tips step comes after a payment option is picked. Waiting for "0%" makes sure its
        // choices are drawn before OK is tapped.
        Screen.await(() -> current() instanceof TipsFragment && texts().contains("0%"));
        // Confirming without tapping a percentage keeps the order's own amount, 19.80 € in the
        // first test.
        click("OK");
        Screen.await(() -> texts().contains("Pay"));
    }

    @Test
    public void paymentOffersTheStoresWaysToPayAndTheSavedCards() throws Exception {
        String orderId = placeOrder();
        // A card binding for store s2 is saved before the screen opens, so the options include it,
        // masked to its last four digits as **** 4242.
        CertificateUtils.getAccountApi().createPaymentBinding(new CreateBindingRequestDto(
                new CardInfo("4242 4242 4242 4242", "12", "30", "ANN LEE", null, null, null, "123"), null, "s2"), PosAccount.getToken()).execute();
        open(orderId);
        Screen.await(() -> texts().contains("**** 4242"));
        assertTrue(texts().contains("Faster payment system (SBP)"));
        toPayScreen();
        // Passing texts() as the message puts the whole screen text into the failure report.
        assertTrue(texts(), texts().contains("19.80 €") && texts().contains("Order 1001"));
    }

    @Test
    public void aSavedCardIsChargedThroughItsBinding() throws Exception {
        String orderId = placeOrder();
        CertificateUtils.getAccountApi().createPaymentBinding(new CreateBindingRequestDto(
                new CardInfo("4242 4242 4242 4242", "12", "30", "ANN LEE", null, null, null, "123"), null, "s2"), PosAccount.getToken()).execute();
        open(orderId);
        Screen.await(() -> texts().contains("**** 4242"));
        // Tapping the saved card goes through the same tips step as the bank card.
        click("**** 4242");
        Screen.await(() -> current() instanceof TipsFragment && texts().contains("0%"));
        click("OK");
        Screen.await(() -> texts().contains("Pay"));
        click("Pay");
        // With a saved card, Pay starts a service instead of a web form. Robolectric only records
        // started services, so the test waits for one to be queued and then takes it off the
        // queue.
        Screen.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BindingPaymentService.class.getName(), service.getComponent().getClassName());
        assertEquals("s2", service.getStringExtra("store_id"));
        // The instrument travels as a Parcelable extra, and its alias is the same masked number
        // the list showed.
        assertEquals("**** 4242", ((PaymentInstrument) service.getParcelableExtra("parcel_payment_instrument")).alias);
    }

    @Test
    public void aOneDigitExpiryIsRefusedOnTheCardForm() throws Exception {
        open(placeOrder());
        // The card form a stand-alone processor's payment opens (the presenter's startStandAlonePayment).
        activity.showPaymentOptions(false, false, false, false, false, false);
        // The card form's fragment can be attached before its views exist, so the wait also needs
        // the expiry field to be found.
        Screen.await(() -> current() instanceof AddCardFragment && activity.findViewById(R.id.profile_expireDate) != null);
        TextView expiry = activity.findViewById(R.id.profile_expireDate);
        // A single digit cannot be read as MM/YY. Saving puts the error on the expiry field and
        // leaves the form in place.
        expiry.setText("1");
        activity.findViewById(R.id.profile_saveCard).performClick();
        assertEquals(activity.getString(R.string.expired_date_must_be_mmyy), String.valueOf(expiry.getError()));
        assertTrue(current() instanceof AddCardFragment);
    }

    @Test
    public void aTipIsAddedToTheTotal() throws Exception {
        String orderId = placeOrder();
        open(orderId);
        click("Bank card");
        // The tip choices are ready once "10%" shows. The 1.98 € next to it is 10% of 19.80.
        Screen.await(() -> texts().contains("10%"));
        assertTrue(texts().contains("1.98 €"));
        click("10%");
        click("OK");
        Screen.await(() -> texts().contains("Pay"));
        // 19.80 + 1.98 = 21.78. The server's amount matches it, so the tip reaches the server's
        // order before the pay screen shows.
        assertTrue(texts(), texts().contains("21.78 €"));
        assertEquals("21.78", server.backend().orders().order(orderId).get("amount").getAsString());
    }

    @Test
    public void webFormPaymentTheProcessorDidNotTakeFails() throws Exception {
        String orderId = placeOrder();
        open(orderId);
        toPayScreen();
        click("Pay");
        // Pay on a plain bank card opens OnlinePaymentFragment, and the form is ready once the
        // WebView has recorded a URL.
        Screen.await(() -> current() instanceof OnlinePaymentFragment && shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        // markPaid was not called, so the backend's processor does not take the payment and the
        // order stays UNPAID.
        sendWebForm();
        Screen.await(() -> texts().contains("Payment failed"));
        assertEquals("UNPAID", server.backend().orders().order(orderId).get("paymentStatus").getAsString());
    }

    @Test
    public void webFormPaymentTheProcessorTookPaysTheOrder() throws Exception {
        String orderId = placeOrder();
        open(orderId);
        toPayScreen();
        click("Pay");
        Screen.await(() -> current() instanceof OnlinePaymentFragment && shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        // Marking the order paid before the form goes out makes the processor take it. The screen
        // then shows the paid amount without a tip.
        server.backend().markPaid(orderId);
        sendWebForm();
        Screen.await(() -> texts().contains("Order paid"));
        assertTrue(texts().contains("19.80 €"));
        assertEquals("PAID", server.backend().orders().order(orderId).get("paymentStatus").getAsString());
    }

    /**
     * Two cheeseburgers at the Harbour Grill on the order screen as the cart opens it: Proceed,
     * Table 2 on the floor plan, the Order button's sheet (the bank card once, then SBP) with that
     * row picked, Order again; the payment screen it opens.
     */
    private String orderOnTheOrderScreen(String orderId, String row, String paymentType) throws Exception {
        // Changes the backend's data in place before the store is fetched below, so the store the
        // order screen sees has no openHours field.
        server.backend().data().getAsJsonArray("stores").forEach(s -> s.getAsJsonObject().remove("openHours"));
        // The draft has no orderId in its JSON. It is set from the argument so the same helper can
        // place o-1 and then o-2 in one test.
        OrderDto draft = new Gson().fromJson("{\"store\": {\"id\": \"s2\"}, \"orderType\": \"DINE_IN\", \"paymentType\": \"UNKNOWN\","
                + " \"orderItems\": [{\"menuItemId\": \"i4\", \"name\": \"Cheeseburger\", \"quantity\": 2, \"localTotalPrice\": 9.90}]}", OrderDto.class);
        draft.orderId = orderId;
        // The store comes through the app's repository, so its result can arrive after subscribe
        // returns. The await holds until the draft's store has a name.
        Application.getSharedComponent().storeRepository().getStore("s2").subscribe(s -> draft.store = (StoreFullDto) s);
        Screen.await(() -> draft.store.name != null);
        // The draft is saved only in the app's order repository. It reaches the server through the
        // order screen's steps, which the wait for a table on the server's order checks.
        Application.getSharedComponent().orderRepository().saveOrder(draft);
        Navigator.openOrder(RuntimeEnvironment.getApplication(), "order_id", orderId, false, "", false);
        // Robolectric records the activity Navigator started without launching it, so the test
        // builds OrderActivity from that recorded intent.
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Screen.await(() -> order.findViewById(R.id.proceedButton) != null && order.findViewById(R.id.proceedButton).isShown());
        order.findViewById(R.id.proceedButton).performClick();
        Screen.await(() -> order.findViewById(R.id.order_main_action) != null && order.findViewById(R.id.order_main_action).isShown());
        order.findViewById(R.id.order_main_action).performClick();
        // The floor plan is ready once its holder has two children. The second one is the table
        // tapped.
        Screen.await(() -> order.findViewById(R.id.order_floorplanParent) != null && ((ViewGroup) order.findViewById(R.id.order_floorplanParent)).getChildCount() == 2);
        ((ViewGroup) order.findViewById(R.id.order_floorplanParent)).getChildAt(1).performClick();
        Screen.await(() -> server.backend().orders().order(orderId) != null && server.backend().orders().order(orderId).has("table"));
        // Back leaves the floor plan for the order screen, whose main action then opens the
        // payment sheet.
        order.onBackPressed();
        Screen.await(() -> order.findViewById(R.id.order_main_action) != null && order.findViewById(R.id.order_main_action).isShown());
        order.findViewById(R.id.order_main_action).performClick();
        // A lambda can only capture effectively final locals, so the sheet is passed out of the
        // await through a one-slot array.
        Fragment[] sheet = new Fragment[1];
        Screen.await(() -> (sheet[0] = order.getSupportFragmentManager().findFragmentByTag("PaymentInstrumentBottomSheet")) != null
                && Screen.texts(sheet[0].getView()).contains("Faster payment system (SBP)"));
        // The exact string checks that the sheet offers these two rows, in this order, and nothing
        // else.
        assertEquals("Bank card\nFaster payment system (SBP)\n", Screen.texts(sheet[0].getView()));
        View picked = find(sheet[0].getView(), row);
        while (!picked.hasOnClickListeners()) {
            picked = (View) picked.getParent();
        }
        picked.performClick();
        // Picking a row sets the server order's paymentType. Callers expect SBP for the SBP row
        // and MOBILE for the bank card.
        Screen.await(() -> paymentType.equals(server.backend().orders().order(orderId).get("paymentType").getAsString()));
        order.findViewById(R.id.order_main_action).performClick();
        Screen.await(() -> shadowOf(order).peekNextStartedActivity() != null);
        // The second Order tap starts PaymentActivity. It is assigned to the field so that
        // current(), texts() and click() work on it.
        activity = Robolectric.buildActivity(PaymentActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        return orderId;
    }

    @Test
    public void sbpListsTheBanksAndOpensTheChosenBanksLinkForTheOrdersQr() throws Exception {
        signIn();
        String orderId = orderOnTheOrderScreen("o-1", "Faster payment system (SBP)", "SBP");
        Screen.await(() -> current() instanceof TipsFragment && texts().contains("0%"));
        click("OK");
        Screen.await(() -> texts().contains("Pay"));
        click("Pay");
        Screen.await(() -> texts().contains("Second Demo Bank"));
        // The bank list is drawn with Compose, so the tap goes through the semantics tree of the
        // current fragment's view rather than through click().
        clickNode(((ViewGroup) current().getView()), "Second Demo Bank");
        // Choosing a bank starts an activity for that bank's link, which is compared as a whole
        // string.
        Intent bank = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("bank100000000002://qr.nspk.ru/SBPo1", bank.getDataString());
        // The screen now waits (an endless spinner, so the looper is not run before the bank pays).
        server.backend().markPaid(orderId);
        Screen.await(() -> texts().contains("Order paid"));
        assertEquals("PAID", server.backend().orders().order(orderId).get("paymentStatus").getAsString());
        // Paid, the draft is placed (the app only asks whether it is paid): NEW, numbered, as the paid screen shows it.
        assertEquals("NEW", server.backend().orders().order(orderId).get("orderStatus").getAsString());
        // The title is polled until the paid screen shows the order's number.
        Screen.await(() -> "Order 1001".contentEquals(activity.getTitle()));

        // The bank card: its web form, paid by the processor, placed as the SBP order was.
        String cardOrderId = orderOnTheOrderScreen("o-2", "Bank card", "MOBILE");
        Screen.await(() -> current() instanceof TipsFragment && texts().contains("0%"));
        click("OK");
        Screen.await(() -> texts().contains("Pay"));
        click("Pay");
        Screen.await(() -> current() instanceof OnlinePaymentFragment && shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        server.backend().markPaid(cardOrderId);
        sendWebForm();
        Screen.await(() -> texts().contains("Order paid"));
        JsonObject placed = server.backend().orders().order(cardOrderId);
        // Joining the four fields into one string checks number, order status, payment status and
        // payment type in a single assert.
        assertEquals("1002 NEW PAID MOBILE", placed.get("number").getAsString() + " " + placed.get("orderStatus").getAsString()
                + " " + placed.get("paymentStatus").getAsString() + " " + placed.get("paymentType").getAsString());
    }

    /** The WebView below root (the card form's, in the Compose screen), or null. */
    private static WebView webView(View root) {
        // Depth-first and in child order; the first WebView found is returned.
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The binding form of the store that AddBankCardActivity opened, loaded and shown. */
    private static WebView cardForm(AddBankCardActivity screen) throws InterruptedException {
        // The WebView can be added to the window after setup, and it loads its URL later still, so
        // the wait needs both a WebView and a recorded URL.
        Screen.await(() -> webView(screen.getWindow().getDecorView()) != null
                && shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl() != null);
        return webView(screen.getWindow().getDecorView());
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    public void theProfileAndThePaymentScreenListACardAddedOnItsWebForm() throws Exception {
        signIn();
        // The customer's store list is on the Harbour region: its first store keeps the cards.
        StoreFilterRepository.getInstance().getFilter().observable.toBlocking().first().setRegionId("r2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Screen.tap is retried inside the await until it succeeds, for as long as the main
        // screen's Profile entry is not yet drawn.
        Screen.await(() -> Screen.tap(main.getWindow().getDecorView(), "Profile"));
        Screen.await(() -> Screen.texts(main.getWindow().getDecorView()).contains("Add bank card"));
        Screen.tap(main.getWindow().getDecorView(), "Add bank card");
        Intent add = shadowOf(main).getNextStartedActivity();
        // The profile opens the card form for store s2, which is the store the URL check below
        // also expects.
        assertEquals("s2", add.getStringExtra("extra_store_id"));
        AddBankCardActivity screen = Robolectric.buildActivity(AddBankCardActivity.class, add).setup().get();
        WebView form = cardForm(screen);
        assertTrue(shadowOf(form).getLastLoadedUrl().endsWith("/bind/s2"));
        // markPaid gets the store id here, not an order id. That is what lets the processor take
        // the card on this binding form, and the test that leaves it out sees the card refused.
        server.backend().markPaid("s2");
        sendWebForm(form, "5555555555554444");
        Screen.await(() -> Screen.texts(screen.getWindow().getDecorView()).contains("The card was added"));
        // A successful binding shows its message and then finishes the card screen.
        Screen.await(screen::isFinishing);

        // The profile lists the cards of its store (the payment method sheet shows this list; its
        // rows get no height under Robolectric, and a sheet opened here breaks the later tests' Compose).
        Screen.tap(main.getWindow().getDecorView(), "Home");
        Screen.await(() -> Screen.tap(main.getWindow().getDecorView(), "Profile"));
        // Using main as the owner returns the ProfileViewModel instance that belongs to the main
        // screen, not a new one.
        ProfileViewModel profile = new ViewModelProvider(main).get(ProfileViewModel.class);
        // The list must be exactly one masked card, the one just added with its last four digits
        // 4444.
        Screen.await(() -> List.of("**** 4444").equals(profile.getMaskedPansLiveDataView().getValue()));
        // The account is already signed in, so order() alone places the order for the payment
        // screen.
        open(order());
        Screen.await(() -> texts().contains("**** 4444"));
    }

    @Test
    public void aCardTheProcessorDidNotTakeIsNotAdded() throws Exception {
        // placeOrder is called here to sign in; the order it returns is not used.
        placeOrder();
        AddBankCardActivity screen = Robolectric.buildActivity(AddBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBankCardActivity.class).putExtra("extra_store_id", "s2")).setup().get();
        sendWebForm(cardForm(screen), "5555555555554444");
        Screen.await(() -> Screen.texts(screen.getWindow().getDecorView()).contains("The card could not be added"));
        assertTrue(Screen.texts(screen.getWindow().getDecorView()).contains("Retry"));
        // The server's list of bindings for s2 is empty, so the refused card was not stored.
        assertTrue(CertificateUtils.getAccountApi().getBindings("s2", PosAccount.getToken()).execute().body().result.results.isEmpty());
    }

    @Test
    public void theCardFormOpensAgainWhenTheScreenIsRecreated() throws Exception {
        placeOrder();
        // The controller is kept so the same screen can be recreated below.
        ActivityController<AddBankCardActivity> controller = Robolectric.buildActivity(AddBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBankCardActivity.class).putExtra("extra_store_id", "s2")).setup();
        cardForm(controller.get());
        // Turning the device recreates the screen and its card form fragment.
        controller.recreate();
        // The recreated activity loads the binding form again for the same store.
        assertTrue(shadowOf(cardForm(controller.get())).getLastLoadedUrl().endsWith("/bind/s2"));
    }

    @Test
    public void aCardFormWhoseCertificateFailsIsNotLoaded() throws Exception {
        placeOrder();
        AddBankCardActivity screen = Robolectric.buildActivity(AddBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBankCardActivity.class).putExtra("extra_store_id", "s2")).setup().get();
        WebView form = cardForm(screen);
        List<String> answers = new ArrayList<>();
        // The handler only records which answer the screen gives, so the assert can check the page
        // was neither shown nor allowed.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // The card form's page comes with a certificate no authority vouches for.
        shadowOf(form).getWebViewClient().onReceivedSslError(form, handler, new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("pay.example.com", "Unknown CA", "", ""), shadowOf(form).getLastLoadedUrl()));
        // Once the error is reported, the screen shows its network message.
        Screen.await(() -> Screen.texts(screen.getWindow().getDecorView()).contains("Please check the network connection"));
        // cancel was called exactly once, and proceed never was.
        assertEquals(List.of("cancel"), answers);
        // No dialog asks the customer whether to go on anyway.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A mobile-payment push for the order, with a saved card: the screen it opens shows the order
     * and pays it with the card through BindingPaymentService.
     */
    private MobilePaymentActivity pushPayment(String orderId) throws Exception {
        // A saved card for s2 lets the push screen pay with its binding.
        CertificateUtils.getAccountApi().createPaymentBinding(new CreateBindingRequestDto(
                new CardInfo("4242 4242 4242 4242", "12", "30", "ANN LEE", null, null, null, "123"), null, "s2"), PosAccount.getToken()).execute();
        // setupService creates the messaging service, and the data message is passed straight to
        // onMessageReceived. The payload carries the order id and the number the screen is
        // expected to show.
        Robolectric.setupService(PosFcmListenerService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .setData(Map.of("type", "5", "payload", "{\"orderId\":\"" + orderId + "\",\"orderNumber\":\"1001\"}")).build());
        // The service starts the payment screen, and Robolectric records that intent for the test
        // to build from.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MobilePaymentActivity mobile = Robolectric.buildActivity(MobilePaymentActivity.class, push).setup().get();
        Screen.await(() -> Screen.texts(mobile.getWindow().getDecorView()).contains("**** 4242"));
        String shown = Screen.texts(mobile.getWindow().getDecorView());
        assertTrue(shown, shown.contains("19.80 €") && shown.contains("Order 1001"));
        Screen.tap(mobile.getWindow().getDecorView(), "Pay");
        // The host's part: Robolectric makes no pending result (createPendingResult gives null), so
        // the service answers through a broadcast that is handed to the screen as the result.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service.putExtra("payment_activty_result", PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0,
                new Intent("payment.result"), PendingIntent.FLAG_MUTABLE));
        // Builds the payment service from the recorded intent and runs handleIntent on the test
        // thread, so the charge is made before the wait below.
        Robolectric.buildIntentService(BindingPaymentService.class, service).create().handleIntent();
        // The first recorded broadcast is the service's answer, sent through the PendingIntent
        // added to the intent.
        Screen.await(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        // onActivityResult is called by reflection with the request and result codes from
        // CommonConstants, and the broadcast intent as its data.
        ReflectionHelpers.callInstanceMethod(mobile, "onActivityResult", ClassParameter.from(int.class, CommonConstants.REQUEST_CODE_13),
                ClassParameter.from(int.class, CommonConstants.REQUEST_CODE_BASE), ClassParameter.from(Intent.class, result));
        return mobile;
    }

    @Test
    public void mobilePaymentPushPaysTheOrderWithTheSavedCard() throws Exception {
        String orderId = placeOrder();
        // The order is marked paid before the push, so the charge the service makes goes through.
        server.backend().markPaid(orderId);
        MobilePaymentActivity mobile = pushPayment(orderId);
        Screen.await(() -> Screen.texts(mobile.getWindow().getDecorView()).contains("Payment completed"));
        assertEquals("PAID", server.backend().orders().order(orderId).get("paymentStatus").getAsString());
    }

    @Test
    public void mobilePaymentTheProcessorDidNotTakeShowsTheFailure() throws Exception {
        String orderId = placeOrder();
        MobilePaymentActivity mobile = pushPayment(orderId);
        // Without markPaid the charge is refused; the screen shows both failure lines and the
        // server order stays UNPAID.
        Screen.await(() -> Screen.texts(mobile.getWindow().getDecorView()).contains("Payment failed\nThe card was not charged"));
        assertEquals("UNPAID", server.backend().orders().order(orderId).get("paymentStatus").getAsString());
    }
}
