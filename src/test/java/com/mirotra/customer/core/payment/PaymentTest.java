package com.mirotra.customer.core.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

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
import com.mirotra.customer.core.payment.activities.PaymentActivity;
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

    @Test
    public void explore() throws Exception {
        String orderId = placeOrder();
        activity = Robolectric.buildActivity(PaymentActivity.class,
                Navigator.createPaymentIntent(RuntimeEnvironment.getApplication(), orderId, null)).setup().get();
        Screen.await(() -> texts().contains("Bank card"));
        click("Bank card");
        Screen.run(2000);
        System.out.println("FRAGMENT " + current());
        System.out.println("TEXTS\n" + texts());
        click("10%");
        click("OK");
        Screen.run(2000);
        System.out.println("ORDER " + server.backend().orders().order(orderId));
        System.out.println("FRAGMENT " + current());
        System.out.println("TEXTS\n" + texts());
        click("Pay");
        Screen.run(2000);
        System.out.println("FRAGMENT " + current());
        System.out.println("TEXTS\n" + texts());
        server.backend().markPaid(orderId);
        sendWebForm();
        Screen.run(2000);
        System.out.println("FRAGMENT " + current());
        System.out.println("TEXTS\n" + texts());
        System.out.println("ORDER " + server.backend().orders().order(orderId));
    }
}
