/*
 * A JUnit rule plus helpers for sign-in tests. tapDrawer starts MainActivity on first use, waits
 * for a drawer row, clicks it and returns the intent the main screen asked to start. openSignIn
 * then pauses the main screen and starts AuthActivity with that intent itself, because Robolectric
 * only records started intents. Every controller built here goes into started and is closed in
 * after(). The step helpers act on the fragment in fragmentHolder; the static dialog and Compose
 * helpers search a given view tree, the Compose ones through the unmerged semantics tree.
 */
package com.mirotra.customer.core.auth;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sign-in screens as the tests drive them: from the main screen's drawer into AuthActivity.
 * The tests run on a tall phone screen, where the whole drawer fits. As a rule it ends the
 * activities it started when the test ends, so that none runs on (the code screens' countdowns)
 * into the next test of the JVM.
 */
final class AuthScreens extends ExternalResource {

    static final String PHONE = "+15550100";

    /** The main screen, started as the launcher starts it on the first tap (after the backend). */
    ActivityController<MainActivity> main;
    /**
     * Set by openSignIn and null before it, so current(), await and next need openSignIn to have
     * run first.
     */
    AuthActivity auth;
    /**
     * Every controller built here, in start order. after() closes them in that same order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * execute() blocks until the backend answers, and the response is discarded. Call it after the
     * backend is up and before any screen reads the account.
     */
    static void registerAnn() throws Exception {
        CertificateUtils.getAccountApi().register(new RegisterRequestDto("ann@example.com", "secret1", "Ann", "Lee",
                PHONE, null, null, RegistrationSource.UNKNOWN, false, null)).execute();
    }

    /** Taps the drawer row with this label; returns the screen it asks for. */
    Intent tapDrawer(String label) throws InterruptedException {
        // Only the first call builds MainActivity; later calls reuse the same main screen and its
        // drawer.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup();
            started.add(main);
        }
        RecyclerView drawer = main.get().findViewById(R.id.left_drawer);
        // The rows follow the session and the tenant, which come a moment after the screen.
        for (int i = 0; i < 50 && !Screen.texts(drawer).contains(label); i++) {
            // Up to 50 rounds of at least 100 ms, about 5 s. If the label never shows, the row
            // search below fails and reports the drawer's texts.
            Screen.run(100);
        }
        // Picks the first child row whose texts contain label as a substring, so a label that is
        // part of another row's text can match that row.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (Screen.texts(drawer.getChildAt(i)).contains(label)) {
                drawer.getChildAt(i).performClick();
                // frames moves the looper clock at once; Screen.run then also gives other threads
                // real time.
                frames();
                Screen.run(400);
                // Returns the oldest recorded start not yet taken, or null if the click started
                // nothing.
                return shadowOf(main.get()).getNextStartedActivity();
            }
        }
        throw new AssertionError(label + " not in the drawer:\n" + Screen.texts(drawer));
    }

    /** Lets the main looper's clock run on 400 ms (drawing frames, delayed posts). */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The drawer's sign-in row opens the sign-in. */
    AuthScreens openSignIn() throws InterruptedException {
        Intent intent = tapDrawer("Sign in");
        // Pausing main first gives it the lifecycle of an activity left for another one;
        // backToMain resumes it.
        main.pause();
        auth = start(AuthActivity.class, intent);
        // Waits until the first step's fragment is in the holder and has created its view.
        Screen.await(() -> current() != null && current().getView() != null);
        return this;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already resumed.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : started) {
            // close() takes each activity through to destroy, including a main screen that was
            // only paused.
            controller.close();
        }
        // What closing posted runs now: a Compose dispatch left queued is lost when the loopers are reset.
        frames();
    }

    /** Back on the main screen once the sign-in has finished. */
    void backToMain() throws InterruptedException {
        main.resume();
        Screen.run(500);
    }

    Fragment current() {
        // Null until a fragment is in the holder.
        return auth.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    void await(Class<?> screen) throws InterruptedException {
        // Needs both the type and a view, since a fragment can be found before its view exists.
        Screen.await(() -> screen.isInstance(current()) && current().getView() != null);
        Screen.run(100);
    }

    /** Types into the index-th field of the current step. */
    void type(int index, String text) {
        // index counts EditTexts depth-first, each one before its descendants. An index out of
        // range throws.
        views(current().getView(), EditText.class).get(index).setText(text);
    }

    void tap(String label) {
        for (Button button : views(current().getView(), Button.class)) {
            // Only an exact match of the whole label counts, and only among Buttons inside the
            // current fragment's view.
            if (label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError(label);
    }

    void next() {
        auth.findViewById(R.id.auth_bottomButton).performClick();
    }

    /** The dialog shown last says text. */
    static void assertDialog(String text) throws InterruptedException {
        // Robolectric's latest dialog may be left over from earlier in the test, so the wait also
        // requires it to be showing.
        Screen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertShown(text, ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void tapInDialog(String label) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Takes the first TextView, Buttons included, whose text equals label. The wait then fails
        // after about 20 s if the click leaves the dialog open.
        for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class)) {
            if (label.contentEquals(view.getText())) {
                view.performClick();
                Screen.await(() -> !dialog.isShowing());
                return;
            }
        }
        throw new AssertionError(label);
    }

    /** Types into the index-th text field of the Compose screen under root. */
    static void composeType(View root, int index, String text) {
        List<SemanticsNode> fields = new ArrayList<>();
        // Collects every node that accepts SetText, depth-first, each node before its children,
        // which gives the index order.
        collect(composeRoot(root), fields, SemanticsActions.INSTANCE.getSetText());
        AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>> action =
                fields.get(index).getConfig().get(SemanticsActions.INSTANCE.getSetText());
        // Replaces the field's whole text in one semantics action instead of typing it character
        // by character.
        action.getAction().invoke(new AnnotatedString(text, Collections.emptyList(), Collections.emptyList()));
    }

    /** Clicks the Compose button under root whose text is label. */
    static void composeTap(View root, String label) {
        List<SemanticsNode> buttons = new ArrayList<>();
        collect(composeRoot(root), buttons, SemanticsActions.INSTANCE.getOnClick());
        for (SemanticsNode node : buttons) {
            // textOf joins the node's own text and all its descendants' texts with no separator.
            // Trimmed, that must equal label exactly.
            if (textOf(node).trim().equals(label)) {
                AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> action = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                action.getAction().invoke();
                return;
            }
        }
        throw new AssertionError(label);
    }

    private static SemanticsNode composeRoot(View root) {
        // Checks the given root first, then every descendant depth-first, so the outermost Compose
        // view wins.
        List<View> roots = views(root, View.class);
        roots.add(0, root);
        for (View view : roots) {
            if (view instanceof RootForTest) {
                return ((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode();
            }
        }
        throw new AssertionError("no Compose screen");
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out, Object key) {
        // key is typed Object so one helper serves both action keys; the cast is unchecked.
        if (node.getConfig().contains((androidx.compose.ui.semantics.SemanticsPropertyKey<?>) key)) {
            out.add(node);
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out, key);
        }
    }

    private static String textOf(SemanticsNode node) {
        StringBuilder text = new StringBuilder();
        List<AnnotatedString> own = node.getConfig().getOrElseNullable(
                androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getText(), () -> null);
        if (own != null) {
            for (AnnotatedString line : own) {
                text.append(line.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            text.append(textOf(child));
        }
        return text.toString();
    }

    /**
     * Depth-first, each child before its own descendants. root itself is never included, so
     * callers that need it add it themselves.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (type.isInstance(child)) {
                    found.add(type.cast(child));
                }
                found.addAll(views(child, type));
            }
        }
        return found;
    }

    static void assertShown(String text, View root) {
        // A null text fails here as an assertion instead of failing later inside contains.
        assertNotNull(text);
        // A substring match against all visible texts, joined one per line.
        if (!Screen.texts(root).contains(text)) {
            throw new AssertionError(text + " not shown in:\n" + Screen.texts(root));
        }
    }
}
