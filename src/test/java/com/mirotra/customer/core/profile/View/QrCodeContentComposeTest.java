/*
 * Renders QrCodeContent in a ComposeView inside a bare ComponentActivity and reads back its
 * semantics tree. Every node's content descriptions and text lines are collected in tree order,
 * and the test expects exactly the image's "qr" description followed by the card-number line. The
 * plain Application in @Config keeps the app's own application class out of the test.
 */
package com.mirotra.customer.core.profile.View;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import androidx.activity.ComponentActivity;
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

/** The decompiled QR dialog content (an expanded Box layout) drawn in a ComposeView through real Compose. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QrCodeContentComposeTest {

    @Test
    public void qrContentShowsTheCodeImageAndTheCardNumber() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView view = new ComposeView(activity);
        activity.setContentView(view);
        Bitmap qr = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        // v0.c_2.c is called as shown with 1, true and the content, which holds the 32 by 32
        // bitmap and the card number "12345".
        view.setContent(v0.c_2.c(1, true, new QrCodeContent(qr, "12345")));
        // Runs the main looper so composition finishes before the semantics tree is read.
        ShadowLooper.idleMainLooper();

        List<String> seen = new ArrayList<>();
        for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(
                ((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner(), true, true)) {
            // getOrElseNullable gives null for nodes without the property, so those nodes add
            // nothing to the list.
            List<String> description = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            if (description != null) {
                seen.addAll(description);
            }
            List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (text != null) {
                for (AnnotatedString line : text) {
                    seen.add(line.getText());
                }
            }
        }
        // Exact list equality, so both order and count matter: any extra text or description fails
        // the test.
        assertEquals(List.of("qr", "Card number 12345"), seen);
    }
}
