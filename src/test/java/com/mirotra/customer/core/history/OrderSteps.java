package com.mirotra.customer.core.history;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.main.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

import authtokens.AuthTokens;
import kotlin.jvm.functions.Function0;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** What the order tests do as a customer: sign in, place an order, open screens, tap Compose buttons. */
final class OrderSteps {

    private final BackendRule server;
    private String token;

    OrderSteps(BackendRule server) {
        this.server = server;
    }

    void signIn() throws Exception {
        AuthTokens tokens = new AuthTokens(CertificateUtils.getAccountApi().register(new RegisterRequestDto(
                "ann@example.com", "secret1", "Ann", "Lee", "+1 555 0100", null, null,
                RegistrationSource.UNKNOWN, false, null)).execute().body().result);
        PosAccount.addAccount(new PosAccount("ann"), tokens, RuntimeEnvironment.getApplication());
        token = tokens.token;
    }

    private void post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.backend().url() + path).header("Auth", token)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    /** Places an order of two oat-milk lattes to take out at Corner Cafe, as checkout does; its id. */
    String place() throws Exception {
        String id = UUID.randomUUID().toString();
        post("/Orders/CreateOrUpdate", "{\"order\":{\"orderId\":\"" + id + "\",\"store\":{\"id\":\"s1\"},\"orderType\":\"TAKE_OUT\","
                + "\"orderItems\":[{\"orderItemId\":\"" + UUID.randomUUID() + "\",\"menuItemId\":\"i1\",\"name\":\"Latte\",\"quantity\":2,"
                + "\"commonModifiers\":[{\"modifierId\":\"mod2\",\"name\":\"Oat milk\",\"quantity\":1}]}]}}");
        post("/Orders/Checkout?orderId=" + id, "{}");
        return id;
    }

    /** The main screen on a drawer item, with the extra Navigator.navigateTo passes. */
    static Activity open(NavDrawerItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_SHOW_PROFILE, item.navDrawerId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The activity the given one started last, started as the system would. */
    @SuppressWarnings("unchecked")
    static Activity startNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps the dialog's button that reads label. */
    static void press(androidx.appcompat.app.AlertDialog dialog, String label) {
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE && label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("No button " + label);
    }

    /** Taps the Compose element that shows the text (or holds a text that does). */
    static void click(Activity activity, String text) throws InterruptedException {
        AccessibilityAction<Function0<Boolean>>[] found = new AccessibilityAction[1];
        Screen.await(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        found[0].getAction().invoke();
        Screen.run(200);
    }

    private static AccessibilityAction<Function0<Boolean>> find(View view, String text) {
        if (view instanceof RootForTest) {
            AccessibilityAction<Function0<Boolean>> action = find(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
            if (action != null) {
                return action;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AccessibilityAction<Function0<Boolean>> action = find(((ViewGroup) view).getChildAt(i), text);
                if (action != null) {
                    return action;
                }
            }
        }
        return null;
    }

    private static AccessibilityAction<Function0<Boolean>> find(SemanticsNode node, String text) {
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (texts != null && texts.stream().anyMatch(t -> t.getText().equals(text))) {
            for (SemanticsNode at = node; at != null; at = at.getParent()) {
                AccessibilityAction<Function0<Boolean>> click = at.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                if (click != null) {
                    return click;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            AccessibilityAction<Function0<Boolean>> action = find(child, text);
            if (action != null) {
                return action;
            }
        }
        return null;
    }
}
