/*
 * Acts as a customer for the UI tests. It registers through the app's account API and adds the
 * tokens as an account, posts orders straight to the backend with that token, and starts
 * activities through Robolectric controllers kept in a static list, so closeAll can tear them down
 * after each test. For Compose screens it walks the views of the activity and of a showing dialog,
 * reads each Compose root's unmerged semantics tree, and invokes the matching node's OnClick or
 * SetText action. Screen actions wait with Screen.await until the target exists, then give the
 * effect time with Screen.run. signIn must come before place, since post sends the token it saved.
 */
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
import androidx.compose.ui.semantics.SemanticsPropertyKey;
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
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.UUID;

import authtokens.AuthTokens;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** What the order tests do as a customer: sign in, place an order, open screens, tap Compose buttons. */
@SuppressWarnings("unchecked")
public final class OrderSteps {

    /**
     * Static so closeAll, called from each test's After hook, sees every controller that any start
     * call created; closeAll empties it.
     */
    private static final List<ActivityController<? extends Activity>> STARTED = new java.util.ArrayList<>();
    private final BackendRule server;
    /**
     * Null until signIn runs; post sends it in the Auth header.
     */
    private String token;

    public OrderSteps(BackendRule server) {
        this.server = server;
    }

    public void signIn() throws Exception {
        // execute runs the call synchronously. If registration fails, body() is null and this line
        // throws at once.
        AuthTokens tokens = new AuthTokens(CertificateUtils.getAccountApi().register(new RegisterRequestDto(
                "ann@example.com", "secret1", "Ann", "Lee", "+1 555 0100", null, null,
                RegistrationSource.UNKNOWN, false, null)).execute().body().result);
        // Adds the tokens to the app under an account, so screens opened afterwards run signed in.
        PosAccount.addAccount(new PosAccount("ann"), tokens, RuntimeEnvironment.getApplication());
        token = tokens.token;
    }

    private void post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.backend().url() + path).header("Auth", token)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        // The response is closed unread and its status is not checked, so a rejected request shows
        // only in later assertions.
        new OkHttpClient().newCall(request).execute().close();
    }

    /** Places an order of two oat-milk lattes to take out at Corner Cafe, as checkout does (a modifier as the app sends it: id and quantity); its id. */
    public String place() throws Exception {
        // The id is chosen here and names the order in CreateOrUpdate, in Checkout and in the
        // return value.
        String id = UUID.randomUUID().toString();
        // One item with quantity 2 and one modifier given only as id and quantity.
        post("/Orders/CreateOrUpdate", "{\"order\":{\"orderId\":\"" + id + "\",\"store\":{\"id\":\"s1\"},\"orderType\":\"TAKE_OUT\","
                + "\"orderItems\":[{\"orderItemId\":\"" + UUID.randomUUID() + "\",\"menuItemId\":\"i1\",\"name\":\"Latte\",\"quantity\":2,"
                + "\"commonModifiers\":[{\"modifierId\":\"mod2\",\"quantity\":1}]}]}}");
        // Checkout follows creation with the id in the query and an empty JSON body.
        post("/Orders/Checkout?orderId=" + id, "{}");
        return id;
    }

    /** The app as the launcher starts it. */
    public static Activity launch() {
        // The intent names no component; the class is given to buildActivity directly.
        return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** The activity the intent names (a notification's), started as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity startFrom(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component. An intent without an explicit component
        // throws a NullPointerException here.
        return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so closeAll still sees the controller if setup throws.
        STARTED.add(controller);
        // setup takes the activity through create, start, post-create and resume, and makes it
        // visible.
        return controller.setup().get();
    }

    /**
     * Closes the screens a test opened, so that their view models stop asking the server (with this
     * test's tokens) once the next test runs.
     */
    public static void closeAll() throws InterruptedException {
        for (ActivityController<? extends Activity> controller : STARTED) {
            // Each controller is paused and stopped before it is destroyed, following the
            // lifecycle order.
            controller.pause().stop().destroy();
        }
        STARTED.clear();
        Screen.run(100);
    }

    /** The main screen on a drawer item, with the extra Navigator.navigateTo passes. */
    public static Activity open(NavDrawerItem item) {
        // The drawer item's navDrawerId goes in the EXTRA_SHOW_PROFILE extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_SHOW_PROFILE, item.navDrawerId);
        return start(MainActivity.class, intent);
    }

    /** The activity the given one started last, started as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity startNext(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so a second call for the same start gets
        // null and the assert fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(type, next);
    }

    /** Taps the dialog's button that reads label. */
    public static void press(androidx.appcompat.app.AlertDialog dialog, String label) {
        // Tries the positive, negative and neutral buttons in that order; the first visible button
        // whose text equals label is clicked.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            // contentEquals compares the button's CharSequence text without converting it, and
            // hidden buttons never match.
            if (button != null && button.getVisibility() == View.VISIBLE && label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("No button " + label);
    }

    /** Taps the Compose element that shows the text or is described so (or holds one that does). */
    public static void click(Activity activity, String text) throws InterruptedException {
        click(activity, 0, text);
    }

    /** As click, on the nth (from 0) element that shows the text. */
    public static void click(Activity activity, int nth, String text) throws InterruptedException {
        // A one-slot array lets the lambda pass the found node out, since a lambda cannot assign a
        // local variable.
        SemanticsNode[] found = new SemanticsNode[1];
        // Repeats the search until the nth match exists, so a screen that is still composing is
        // waited for.
        Screen.await(() -> (found[0] = find(activity, nth, text, SemanticsActions.INSTANCE.getOnClick())) != null);
        ((AccessibilityAction<Function0<Boolean>>) action(found[0], SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
        // Lets the click's effects run before the caller checks the screen.
        Screen.run(300);
    }

    /** Types into the text field that shows the text (or the first one when null). */
    public static void type(Activity activity, String field, String value) throws InterruptedException {
        SemanticsNode[] found = new SemanticsNode[1];
        // With field null, the first node that has a SetText action is used, in window order.
        Screen.await(() -> (found[0] = find(activity, 0, field, SemanticsActions.INSTANCE.getSetText())) != null);
        ((AccessibilityAction<Function1<AnnotatedString, Boolean>>) action(found[0], SemanticsActions.INSTANCE.getSetText()))
                .getAction().invoke(new AnnotatedString(value, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
        // Lets the typed text reach the state before the next step.
        Screen.run(300);
    }

    /** The activity's window and a dialog's (a bottom sheet) above it. */
    private static List<View> windows(Activity activity) {
        // The dialog's root is put at index 0, so its nodes are found and its texts listed before
        // the activity's. Only the latest dialog counts, and only while it is showing.
        List<View> roots = new java.util.ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(0, dialog.getWindow().getDecorView());
        }
        return roots;
    }

    /** All the texts shown, the dialog's first. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (View root : windows(activity)) {
            // Windows' texts are joined with no separator between them.
            out.append(Screen.texts(root));
        }
        return out.toString();
    }

    private static SemanticsNode find(Activity activity, int nth, String text, SemanticsPropertyKey<?> key) {
        List<SemanticsNode> found = new java.util.ArrayList<>();
        for (View root : windows(activity)) {
            collect(root, text, key, found);
        }
        // Null while there are fewer than nth + 1 matches, which keeps click and type waiting; for
        // example, nth 2 needs three matches.
        return found.size() > nth ? found.get(nth) : null;
    }

    private static void collect(View view, String text, SemanticsPropertyKey<?> key, List<SemanticsNode> found) {
        // A view that is not visible is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RootForTest) {
            // In the unmerged tree each text keeps its own node, so a match lands on the exact
            // node before climbing to an actionable ancestor.
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text, key, found);
        }
        // A Compose root that is also a ViewGroup has both its semantics and its child views
        // searched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, key, found);
            }
        }
    }

    private static Object action(SemanticsNode node, SemanticsPropertyKey<?> key) {
        // Null when the node lacks the key; the cast only widens the key's type for the lookup.
        return node.getConfig().getOrElseNullable((SemanticsPropertyKey<Object>) key, () -> null);
    }

    private static boolean shows(SemanticsNode node, String text) {
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        List<String> described = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        // True if any text line equals text exactly, or the content descriptions contain it, as
        // with "Star 4". && binds before ||.
        return texts != null && texts.stream().anyMatch(t -> t.getText().equals(text)) || described != null && described.contains(text);
    }

    /** The nodes that show the text (or, text null, any) and can do the action, or their nearest ancestor that can. */
    private static void collect(SemanticsNode node, String text, SemanticsPropertyKey<?> key, List<SemanticsNode> found) {
        // With text null, a node that has the action matches itself. Otherwise a node showing text
        // adds the nearest node, itself first, that has the action. A clickable is added once for
        // each matching descendant, and each entry counts toward nth.
        if (text == null ? action(node, key) != null : shows(node, text)) {
            for (SemanticsNode at = node; at != null; at = at.getParent()) {
                if (action(at, key) != null) {
                    found.add(at);
                    break;
                }
            }
        }
        // Children are searched after the node, so matches come in preorder.
        for (SemanticsNode child : node.getChildren()) {
            collect(child, text, key, found);
        }
    }

    /** Taps the last Compose element of the dialog that takes a click (the SMS screen's continue arrow). */
    public static void tapLastInDialog() throws InterruptedException {
        List<SemanticsNode> clickable = new java.util.ArrayList<>();
        // Only the latest dialog is searched. The call throws if no dialog exists or nothing in it
        // is clickable.
        collect(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), clickable);
        ((AccessibilityAction<Function0<Boolean>>) clickable.get(clickable.size() - 1).getConfig()
                .get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
        Screen.run(300);
    }

    /**
     * Unlike the text search, this walk ignores visibility.
     */
    private static void collect(View view, List<SemanticsNode> out) {
        if (view instanceof RootForTest) {
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        // Only the OnClick action's presence matters. Nodes are listed in preorder, so the last
        // entry is the last clickable in tree order.
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            out.add(node);
        }
        node.getChildren().forEach(child -> collect(child, out));
    }
}
