package com.mirotra.customer.core.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.mirotra.customer.core.payment.fragments.OnlinePaymentFragment;
import com.mirotra.customer.core.payment.fragments.TipsFragment;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.google.gson.Gson;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** Paying an order placed at the Harbour Grill (s2, a web form processor with SBP and tips). */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private PaymentActivity activity;

    /** Signs Ann in and places an order of two cheeseburgers (19.80) on the server. */
    private String placeOrder() throws Exception {
        AuthTokens tokens = new AuthTokens(CertificateUtils.getAccountApi().register(new RegisterRequestDto(
                "ann@example.com", "secret1", "Ann", "Lee", "+1 555 0100", null, null,
                RegistrationSource.UNKNOWN, false, null)).execute().body().result);
        PosAccount.addAccount(new PosAccount("ann"), tokens, RuntimeEnvironment.getApplication());
        OrderDto order = new Gson().fromJson("{\"orderId\": \"o-1\", \"store\": {\"id\": \"s2\"}, \"orderType\": \"DINE_IN\","
                + " \"orderItems\": [{\"orderItemId\": \"l1\", \"menuItemId\": \"i4\", \"quantity\": 2}]}", OrderDto.class);
        CertificateUtils.getOrderService().createOrUpdate(new CreateOrderRequestDto(order), PosAccount.getToken(), "o-1").execute();
        assertTrue(CertificateUtils.getOrderService().checkout("o-1", PosAccount.getToken(), "o-1").execute().isSuccessful());
        return "o-1";
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    private String texts() {
        return Screen.texts(activity.getWindow().getDecorView());
    }

    /** Taps the Compose element showing that text. */
    private static void clickNode(View composeHost, String text) {
        View root = composeHost instanceof RootForTest ? composeHost : ((ViewGroup) composeHost).getChildAt(0);
        SemanticsNode node = findNode(((RootForTest) root).getSemanticsOwner().getRootSemanticsNode(), text);
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    private static SemanticsNode findNode(SemanticsNode node, String text) {
        List<AnnotatedString> shown = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (shown != null && shown.size() == 1 && text.equals(shown.get(0).getText())
                && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findNode(child, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the shown view with that text (or the row holding it). */
    private void click(String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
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
        WebView web = activity.findViewById(R.id.webView);
        HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertTrue(new String(form.getInputStream().readAllBytes()).contains("cardNumber"));
        HttpURLConnection send = (HttpURLConnection) form.getURL().openConnection();
        send.setInstanceFollowRedirects(false);
        send.setDoOutput(true);
        send.getOutputStream().write("cardNumber=4242424242424242&expiry=12/30&cvc=123".getBytes());
        assertEquals(303, send.getResponseCode());
        shadowOf(web).getWebViewClient().onPageStarted(web, send.getHeaderField("Location"), null);
    }

    private void open(String orderId) throws InterruptedException {
        activity = Robolectric.buildActivity(PaymentActivity.class,
                Navigator.createPaymentIntent(RuntimeEnvironment.getApplication(), orderId, null)).setup().get();
        Screen.await(() -> texts().contains("Bank card"));
    }

    /** Picks the bank card and no tip: the pay screen with the order's amount. */
    private void toPayScreen() throws InterruptedException {
        click("Bank card");
        Screen.await(() -> current() instanceof TipsFragment && texts().contains("0%"));
        click("OK");
        Screen.await(() -> texts().contains("Pay"));
    }

    @Test
    public void paymentOffersTheStoresWaysToPayAndTheSavedCards() throws Exception {
        String orderId = placeOrder();
        CertificateUtils.getAccountApi().createPaymentBinding(new CreateBindingRequestDto(
                new CardInfo("4242 4242 4242 4242", "12", "30", "ANN LEE", null, null, null, "123"), null, "s2"), PosAccount.getToken()).execute();
        open(orderId);
        Screen.await(() -> texts().contains("**** 4242"));
        assertTrue(texts().contains("Faster payment system (SBP)"));
        toPayScreen();
        assertTrue(texts(), texts().contains("19.80 €") && texts().contains("Order 1001"));
    }

    @Test
    public void aTipIsAddedToTheTotal() throws Exception {
        String orderId = placeOrder();
        open(orderId);
        click("Bank card");
        Screen.await(() -> texts().contains("10%"));
        assertTrue(texts().contains("1.98 €"));
        click("10%");
        click("OK");
        Screen.await(() -> texts().contains("Pay"));
        assertTrue(texts(), texts().contains("21.78 €"));
        assertEquals("21.78", server.backend().orders().order(orderId).get("amount").getAsString());
    }

    @Test
    public void webFormPaymentTheProcessorDidNotTakeFails() throws Exception {
        String orderId = placeOrder();
        open(orderId);
        toPayScreen();
        click("Pay");
        Screen.await(() -> current() instanceof OnlinePaymentFragment && shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl() != null);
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
        server.backend().markPaid(orderId);
        sendWebForm();
        Screen.await(() -> texts().contains("Order paid"));
        assertTrue(texts().contains("19.80 €"));
        assertEquals("PAID", server.backend().orders().order(orderId).get("paymentStatus").getAsString());
    }

    @Test
    public void sbpListsTheBanksAndOpensTheChosenBanksLinkForTheOrdersQr() throws Exception {
        String orderId = placeOrder();
        open(orderId);
        click("Faster payment system (SBP)");
        Screen.await(() -> current() instanceof TipsFragment && texts().contains("0%"));
        click("OK");
        Screen.await(() -> texts().contains("Pay"));
        click("Pay");
        Screen.await(() -> texts().contains("Second Demo Bank"));
        clickNode(((ViewGroup) current().getView()), "Second Demo Bank");
        Intent bank = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("bank100000000002://qr.nspk.ru/SBPo1", bank.getDataString());
        // The screen now waits (an endless spinner, so the looper is not run before the bank pays).
        server.backend().markPaid(orderId);
        Screen.await(() -> texts().contains("Order paid"));
        assertEquals("PAID", server.backend().orders().order(orderId).get("paymentStatus").getAsString());
    }
}
