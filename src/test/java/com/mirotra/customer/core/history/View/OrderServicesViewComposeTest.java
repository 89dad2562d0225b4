/*
 * Renders the order services card in a ComposeView inside a bare ComponentActivity, for a delivery
 * item. It then gathers every text in the composed semantics tree and checks that the delivery
 * label and subtotal are shown and that points spent is not. ShadowLooper.idleMainLooper must run
 * after setContent so that composition has happened before the semantics are read.
 */
package com.mirotra.customer.core.history.View;

import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** The decompiled services card drawn in a ComposeView through the real Compose runtime. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderServicesViewComposeTest {

    @Test
    public void deliveryOrderShowsItsChargeRowsAndTotal() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComposeView view = new ComposeView(activity);
        // Attaching the view to the activity's window lets its content compose once the looper
        // runs. The composed root becomes the view's first child, which is read below.
        activity.setContentView(view);
        BigDecimal two = new BigDecimal("2.00");
        // Every amount is the same 2.00, so the check goes by row labels, not values.
        OrderHistoryViewModel.HistoryItem.DeliveryItem item = new OrderHistoryViewModel.HistoryItem.DeliveryItem(
                "DELIVERY", null, two, two, 0, 0, two, two, two, two, two, two);
        view.setContent(v0.c_2.c(1, true, (al.p_2) (composer, changed) -> {
            OrderServicesViewKt.OrderServicesView(item, (n0.k_2) composer, 8);
            return ok.t_2.a;
        }));
        ShadowLooper.idleMainLooper();

        List<String> texts = new ArrayList<>();
        // A node's text may hold several lines, and all of them are collected flat so labels can
        // be found by equality.
        for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(
                ((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner(), true, true)) {
            List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (text != null) {
                for (AnnotatedString line : text) {
                    texts.add(line.getText());
                }
            }
        }
        // Labels are read from resources, so the check follows the strings of the running
        // configuration. points_spent must be absent for this item.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.service_type_delivery))
                && texts.contains(activity.getString(R.string.subtotal)) && !texts.contains(activity.getString(R.string.points_spent)));
    }
}
