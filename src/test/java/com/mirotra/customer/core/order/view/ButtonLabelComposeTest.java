/*
 * Composes a button labelled "Add" and a LoadingButton given false into a real ComposeView inside
 * a Robolectric activity, then checks what the user would see and tap. It runs the main looper so
 * the composition takes effect, and reads every semantics node, both merged and replaced. It
 * collects the text these nodes carry and requires exactly one line, "Add". It then sends a down
 * and an up touch at the centre of the node that carried that text. The click handler must run
 * exactly once.
 */
package com.mirotra.customer.core.order.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Decompiled composables drawn in a ComposeView through the real Compose runtime. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ButtonLabelComposeTest {

    @Test
    public void decompiledButtonContentDrawsItsLabelAndClicks() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView view = new ComposeView(activity);
        activity.setContentView(view);
        // A one-element array is used because the lambda can only capture effectively final
        // locals, while the counter must change.
        int[] clicks = {0};
        al.a_2 onClick = () -> ++clicks[0];
        // Composed as the decompiled callers do: a minified content lambda, the minified composer and
        // the material Button with the decompiled "Add" label (an inactive LoadingButton emits nothing).
        view.setContent(v0.c_2.c(1, true, (al.p_2) (composer, changed) -> {
            g0.u_2.a(onClick, null, false, null, null, null, null, null, null,
                    AddNewCarViewSingletons.addButtonContent, (n0.k_2) composer, 0, 0x1FE);
            LoadingButtonKt.LoadingButton(false, onClick, "Wait", (n0.k_2) composer, 0);
            return ok.t_2.a;
        }));
        // Idling runs the pending composition and layout; without it the semantics tree would hold
        // no text and the bounds would be empty.
        ShadowLooper.idleMainLooper();

        List<SemanticsNode> nodes = SemanticsOwnerKt.getAllSemanticsNodes(
                ((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner(), true, true);
        List<String> texts = new ArrayList<>();
        SemanticsNode addButton = null;
        for (SemanticsNode node : nodes) {
            // Nodes without the Text property give null here instead of throwing, so plain layout
            // nodes are simply skipped.
            List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (text != null) {
                for (AnnotatedString line : text) {
                    texts.add(line.getText());
                }
                // The last node with text is kept; because the assertion below allows only one
                // text line in the whole tree, this is the node showing "Add".
                addButton = node;
            }
        }
        assertEquals(List.of("Add"), texts);

        Rect bounds = addButton.getBoundsInRoot();
        // The bounds are relative to the Compose root, which is the same child view that receives
        // the touch events, so the centre needs no offset.
        float x = (bounds.getLeft() + bounds.getRight()) / 2;
        float y = (bounds.getTop() + bounds.getBottom()) / 2;
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time and the up comes 50 ms later, which makes a plain
        // tap rather than a long press; meta state is 0.
        view.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idle again so any work queued by the up event runs before the counter is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks[0]);
    }
}
