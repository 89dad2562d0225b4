/*
 * Renders a rounded, full-width card for an action history item. It shows a label from
 * order_expecting_time_takeout above a row holding a clock icon and a time text. The time text is
 * a formatted wait duration when the item's wait time is positive and the formatted expected time
 * otherwise. The layout nests a box, a column and a row, opened in that order and closed in
 * reverse at the end. A Restart object redraws the card with the same item.
 */
package com.mirotra.customer.core.history.View;

import al.p_2;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.ui.platform.q1_2;

import b2.g0_2;

import bl.o_2;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel;
import com.yumasoft.ypos.tilitesto.customer.R;

import g0.g1_2;

import l0.s1_2;

import n0.d2_2;
import n0.n2_2;
import n0.n_2;
import n0.p2_2;
import n0.t3_2;
import n0.v_2;

import ok.t_2;

import t1.d0_2;

import x.j0_2;
import x.l0_2;
import x.p0_2;

public final class OrderTimeReceiptView {
    /**
     * Draws the card for one action item, and o_2.g checks that item is non-null first. The card
     * has no click handling or state, so what it shows depends only on the item's wait time, wait
     * time unit and expected time.
     */
    public static final void OrderTimeReceipt(OrderHistoryViewModel.HistoryItem.ActionItem item, n0.k_2 parentComposer, int changed) {
        o_2.g(item, "item");
        n0.k_2 composer = parentComposer.s(527062278);
        if (n_2.G()) {
            n_2.S(527062278, changed, -1, "com.mirotra.customer.core.history.View.OrderTimeReceipt (OrderTimeReceipt.kt:34)");
        }
        androidx.compose.ui.d_2.a_2 modifierCompanion = androidx.compose.ui.d_2.a_5;
        // The background is the homescreen_background colour clipped to a 21 dp rounded shape and
        // stretched to full width.
        androidx.compose.ui.d_2 background = q_2.h(androidx.compose.foundation.c_2.a(modifierCompanion, y1.b_2.a(R.color.homescreen_background, composer, 6), c0.g_2.c(o2.h_2.l(21))), 0.0F, 1, null);
        // spacing (8 dp) is used three times: as the box's start padding, as the gap between the
        // column's children, and as the width of the spacer after the icon.
        float spacing = 8;
        androidx.compose.ui.d_2 boxModifier = androidx.compose.foundation.layout.n_2.m(background, o2.h_2.l(spacing), 0.0F, 0.0F, 0.0F, 14, null);
        composer.e(733328855);
        a1.b_2.a_2 alignment = a1.b_2.a;
        d0_2 boxPolicy = androidx.compose.foundation.layout.d_2.g(alignment.m(), false, composer, 0);
        composer.e(-1323940314);
        int boxHash = n0.i_2.a(composer, 0);
        v_2 boxLocals = composer.G();
        v1.g_2.a_2 node = v1.g_2.C0;
        al.a_2 boxFactory = node.a();
        al.q_2 boxContent = t1.v_2.a(boxModifier);
        if (!(composer.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        composer.u();
        if (composer.n()) {
            composer.D(boxFactory);
        } else {
            composer.I();
        }
        n0.k_2 boxUpdater = t3_2.a(composer);
        t3_2.b(boxUpdater, boxPolicy, node.c());
        t3_2.b(boxUpdater, boxLocals, node.e());
        p_2 setBoxHash = node.b();
        if (boxUpdater.n() || !o_2.b(boxUpdater.f(), boxHash)) {
            boxUpdater.J(boxHash);
            boxUpdater.p(boxHash, setBoxHash);
        }
        boxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        androidx.compose.foundation.layout.f_2 boxScope = androidx.compose.foundation.layout.f_2.a;
        // Inside the box, the column is padded by padding_15 and stacks the label above the icon
        // row.
        androidx.compose.ui.d_2 columnModifier = androidx.compose.foundation.layout.n_2.i(modifierCompanion, y1.f_2.a(R.dimen.padding_15, composer, 6));
        x.c_2 arrangement = x.c_2.a;
        x.c_2.f_2 columnArrangement = arrangement.n(o2.h_2.l(spacing));
        composer.e(-483455358);
        d0_2 columnPolicy = x.h_2.a(columnArrangement, alignment.j(), composer, 6);
        composer.e(-1323940314);
        int columnHash = n0.i_2.a(composer, 0);
        v_2 columnLocals = composer.G();
        al.a_2 columnFactory = node.a();
        al.q_2 columnContent = t1.v_2.a(columnModifier);
        if (!(composer.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        composer.u();
        if (composer.n()) {
            composer.D(columnFactory);
        } else {
            composer.I();
        }
        n0.k_2 columnUpdater = t3_2.a(composer);
        t3_2.b(columnUpdater, columnPolicy, node.c());
        t3_2.b(columnUpdater, columnLocals, node.e());
        p_2 setColumnHash = node.b();
        if (columnUpdater.n() || !o_2.b(columnUpdater.f(), columnHash)) {
            columnUpdater.J(columnHash);
            columnUpdater.p(columnHash, setColumnHash);
        }
        columnContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        x.j_2 columnScope = x.j_2.a;
        // The label uses text_color and the text_16 size, and its weight is passed as its own
        // argument (labelWeight) rather than inside labelStyle.
        String label = y1.h_2.a(R.string.order_expecting_time_takeout, composer, 6);
        g0_2 labelStyle = new g0_2(y1.b_2.a(R.color.text_color, composer, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        g2.p_2 labelWeight = g2.p_2.b.a();
        composer.e(-1468374527);
        long labelSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_16, composer, 6));
        composer.O();
        s1_2.a(label, null, 0L, labelSize, null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 196608, 0, 65494);
        // The row spans the full width and has 4 dp of extra padding above it, added to the
        // column's 8 dp gap.
        androidx.compose.ui.d_2 rowModifier = androidx.compose.foundation.layout.n_2.m(q_2.h(modifierCompanion, 0.0F, 1, null), 0.0F, o2.h_2.l(4), 0.0F, 0.0F, 13, null);
        a1.b_2.c_2 rowAlignment = alignment.h();
        composer.e(693286680);
        d0_2 rowPolicy = j0_2.a(arrangement.f(), rowAlignment, composer, 48);
        composer.e(-1323940314);
        int rowHash = n0.i_2.a(composer, 0);
        v_2 rowLocals = composer.G();
        al.a_2 rowFactory = node.a();
        al.q_2 rowContent = t1.v_2.a(rowModifier);
        if (!(composer.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        composer.u();
        if (composer.n()) {
            composer.D(rowFactory);
        } else {
            composer.I();
        }
        n0.k_2 rowUpdater = t3_2.a(composer);
        t3_2.b(rowUpdater, rowPolicy, node.c());
        t3_2.b(rowUpdater, rowLocals, node.e());
        p_2 setRowHash = node.b();
        if (rowUpdater.n() || !o_2.b(rowUpdater.f(), rowHash)) {
            rowUpdater.J(rowHash);
            rowUpdater.p(rowHash, setRowHash);
        }
        rowContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        l0_2 rowScope = l0_2.a;
        j1.c_2 clockIcon = y1.e_2.d(R.drawable.ic_order_clock, composer, 6);
        long iconTint = y1.b_2.a(R.color.grey_light, composer, 6);
        // The 24 dp clock icon is tinted grey_light and described as "Order status", and an 8
        // dp-wide spacer then separates it from the time text.
        g1_2.a(clockIcon, "Order status", q_2.n(modifierCompanion, o2.h_2.l(24)), iconTint, composer, 440, 0);
        p0_2.a(q_2.r(modifierCompanion, o2.h_2.l(spacing)), composer, 6);
        // a positive wait time is shown as a duration, otherwise the expected time itself
        String time = item.getWaitTime() > 0 ? DateFormatter.formatWaitTime(item.getWaitTimeUnit(), Integer.valueOf(item.getWaitTime())) + " " : DateFormatter.formatTime(item.getExpectedTime());
        g0_2 timeStyle = new g0_2(y1.b_2.a(R.color.text_color, composer, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        composer.e(-968625664);
        long timeSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
        composer.O();
        // For example, a getWaitTime() of 15 gives formatWaitTime(getWaitTimeUnit(), 15) followed
        // by one space, while 0 or a negative wait ignores the unit and shows
        // formatTime(getExpectedTime()) with no trailing space.
        o_2.d(time);
        s1_2.a(time, null, 0L, timeSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, timeStyle, composer, 0, 0, 65526);
        // Three blocks of four calls close the row, the column and the box, innermost first,
        // mirroring the order in which they were opened.
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        if (n_2.G()) {
            n_2.R();
        }
        // The Restart object is registered only when composer.A() returns a scope, and it redraws
        // the card with the captured item and with changed having its lowest bit set.
        n2_2 scope = composer.A();
        if (scope != null) {
            // re-invokes this composable when its scope is recomposed
            final class Restart extends bl.p_2 implements p_2 {
                @Override
                public Object invoke(Object nextComposer, Object force) {
                    invoke((n0.k_2) nextComposer, ((Number) force).intValue());
                    return t_2.a;
                }

                public final void invoke(n0.k_2 nextComposer, int force) {
                    OrderTimeReceiptView.OrderTimeReceipt(item, nextComposer, d2_2.a(changed | 1));
                }

                Restart() {
                    super(2);
                }
            }
            scope.a(new Restart());
        }
    }
}
