/*
 * Static helpers over a Robolectric view tree and any Compose content inside it. await and run
 * advance the paused main looper's clock in 20 ms steps while also sleeping in real time, so both
 * posted work and other threads make progress. texts walks the visible views depth-first; at a
 * Compose root it adds that root's unmerged semantics texts, one per line. tap walks the same
 * tree, but at a Compose root it switches to the merged semantics tree, where an element carries
 * its children's texts. Both skip everything under a view that is not VISIBLE.
 */
package com.mirotra.customer.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.jvm.functions.Function0;

/** What the tests and the start command read off the screen: the texts shown, Compose's included. */
public final class Screen {

    private Screen() {
    }

    /**
     * Lets the main looper run (and the backend answer) until the condition holds, 20 s at most (a loaded machine with three test JVMs is slow). The
     * looper's clock moves on with the time waited, so delayed work runs too.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of at least 20 ms each bound the wait near 20 s. The condition is checked
        // before each round, so one that already holds costs nothing.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Reads the condition once more, in case the last idle made it true, and fails the test if
        // it still does not hold.
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the main looper run for the given time. */
    public static void run(long millis) throws InterruptedException {
        // Bounded by wall-clock time. Each round's idle work adds to its length, so the looper
        // clock can advance by less than millis.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The texts of the shown views below root, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /**
     * Taps what shows the text as a user would: the clickable view holding a TextView with it, or
     * the Compose element whose merged text it is. Returns false when nothing clickable shows it.
     */
    public static boolean tap(View root, String text) {
        // An invisible view and everything under it are never tapped, even if the text matches.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof RootForTest) {
            // A Compose root is searched only through its semantics; its View children are not
            // visited.
            return tap(((RootForTest) root).getSemanticsOwner().getRootSemanticsNode(), text);
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            // Climbs from the matching TextView through its parents and clicks the first clickable
            // one, so a text inside a clickable row taps the row. If none is clickable, the search
            // goes on among the other views.
            for (View view = root; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.isClickable()) {
                    return view.performClick();
                }
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean tap(SemanticsNode node, String text) {
        AccessibilityAction<Function0<Boolean>> click = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
        // The text must equal one of the node's own text entries exactly. On the merged tree,
        // those entries include the texts merged in from its descendants.
        if (click != null && click.getAction() != null && texts(node).contains(text)) {
            // A false result from the action makes the callers keep searching the remaining
            // siblings.
            return click.getAction().invoke();
        }
        for (SemanticsNode child : node.getChildren()) {
            if (tap(child, text)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> texts(SemanticsNode node) {
        List<String> out = new ArrayList<>();
        // A list, because a merged node can carry several texts. A node with no text yields an
        // empty list.
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            for (AnnotatedString line : text) {
                out.add(line.getText());
            }
        }
        return out;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RootForTest) {
            // A Compose root adds its unmerged texts, one composable per line. The ViewGroup
            // branch below then still walks its View children.
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void collect(SemanticsNode node, StringBuilder out) {
        for (String line : texts(node)) {
            out.append(line).append('\n');
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out);
        }
    }
}
