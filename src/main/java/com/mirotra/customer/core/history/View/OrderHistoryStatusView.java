/*
 * Renders a rounded, full-width card for a payment history item. Its header row shows a
 * status-history label and an up or down arrow. A Boolean flag starts false, is kept across passes
 * and is flipped by ToggleExpanded when the card is clicked. While the flag is true, the arrow
 * points up and each status change of the item is drawn below the header by StatusChangeItem. Each
 * entry shows its status text, formatted date and formatted time, with a divider under all but the
 * last entry. Both drawing methods register a Restart object that draws them again with the same
 * data.
 */
package com.mirotra.customer.core.history.View;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.ui.platform.q1_2;

import b2.g0_2;

import bl.o_2;
import bl.p_2;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel;
import com.yumasoft.ypos.tilitesto.customer.R;

import g0.h2_2;

import l0.s1_2;

import n0.d2_2;
import n0.e3_2;
import n0.j1_2;
import n0.n2_2;
import n0.n_2;
import n0.p2_2;
import n0.t3_2;
import n0.v_2;

import ok.t_2;

import t1.d0_2;

import x.j0_2;
import x.l0_2;

public final class OrderHistoryStatusView {
    /**
     * Draws the card for one payment item, and o_2.g checks that item is non-null before anything
     * is drawn. When collapsed, the card holds only the header row. When expanded, it adds one
     * StatusChangeItem for each entry of item.getStatusChanges().
     */
    public static final void OrderHistoryStatus(OrderHistoryViewModel.HistoryItem.PaymentItem item, n0.k_2 parentComposer, int changed) {
        o_2.g(item, "item");
        n0.k_2 composer = parentComposer.s(2078747037);
        if (n_2.G()) {
            n_2.S(2078747037, changed, -1, "com.mirotra.customer.core.history.View.OrderHistoryStatusView (OrderHistoryStatusView.kt:35)");
        }
        composer.e(-2058267560);
        // The flag object is built with Boolean.FALSE only when the value read back equals
        // composerCompanion.a(). Otherwise the object stored on an earlier pass is reused, so the
        // click handler and the arrow share one state instead of the card resetting to collapsed
        // each time it is drawn again.
        Object remembered = composer.f();
        n0.k_2.a_2 composerCompanion = n0.k_2.a;
        if (remembered == composerCompanion.a()) {
            remembered = e3_2.i(Boolean.FALSE, null, 2, null);
            composer.J(remembered);
        }
        j1_2 expandedState = (j1_2) remembered;
        composer.O();
        androidx.compose.ui.d_2.a_2 modifierCompanion = androidx.compose.ui.d_2.a_5;
        // The card background is the homescreen_background colour clipped to a rounded shape with
        // the order_box_corner radius, then stretched to full width.
        androidx.compose.ui.d_2 background = q_2.h(androidx.compose.foundation.c_2.a(modifierCompanion, y1.b_2.a(R.color.homescreen_background, composer, 6), c0.g_2.c(y1.f_2.a(R.dimen.order_box_corner, composer, 6))), 0.0F, 1, null);
        composer.e(-2058256882);
        // The click callback is stored the same way as the flag, so the card keeps one
        // ToggleExpanded instance bound to expandedState.
        Object rememberedToggle = composer.f();
        if (rememberedToggle == composerCompanion.a()) {
            // flips the expanded state when the header is clicked
            final class ToggleExpanded extends p_2 implements al.a_2 {
                ToggleExpanded() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    invoke_2();
                    return t_2.a;
                }

                public final void invoke_2() {
                    j1_2 state = expandedState;
                    OrderHistoryStatusView.setExpanded(state, !OrderHistoryStatusView.getExpanded(state));
                }
            }
            rememberedToggle = new ToggleExpanded();
            composer.J(rememberedToggle);
        }
        al.a_2 toggle = (al.a_2) rememberedToggle;
        composer.O();
        // The click handler wraps the background modifier, and every later modifier builds on it,
        // so a click anywhere on the card toggles the list, not just a click on the arrow.
        androidx.compose.ui.d_2 clickable = androidx.compose.foundation.e_2.e(background, false, null, null, toggle, 7, null);
        // The content padding is 8 dp at the start and 15 dp on the top, end and bottom, with
        // paddingValue feeding three of the four sides.
        float paddingValue = 15;
        float top = o2.h_2.l(paddingValue);
        float start = o2.h_2.l(8);
        float bottom = o2.h_2.l(paddingValue);
        androidx.compose.ui.d_2 columnModifier = androidx.compose.foundation.layout.n_2.l(clickable, start, top, o2.h_2.l(paddingValue), bottom);
        composer.e(-483455358);
        x.c_2 arrangement = x.c_2.a;
        x.c_2.m_2 verticalArrangement = arrangement.g();
        a1.b_2.a_2 alignment = a1.b_2.a;
        // The card's children are stacked vertically, with the header row first and the optional
        // list of status changes after it.
        d0_2 columnPolicy = x.h_2.a(verticalArrangement, alignment.j(), composer, 0);
        composer.e(-1323940314);
        int columnHash = n0.i_2.a(composer, 0);
        v_2 columnLocals = composer.G();
        v1.g_2.a_2 node = v1.g_2.C0;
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
        al.p_2 setColumnHash = node.b();
        // columnHash is written and applied through setColumnHash only when columnUpdater.n() is
        // true or the value read back differs from it, so an unchanged hash is left alone.
        if (columnUpdater.n() || !o_2.b(columnUpdater.f(), columnHash)) {
            columnUpdater.J(columnHash);
            columnUpdater.p(columnHash, setColumnHash);
        }
        columnContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        x.j_2 columnScope = x.j_2.a;
        // The header row spans the full card width and holds two children, the label and the arrow
        // icon.
        androidx.compose.ui.d_2 rowModifier = q_2.h(modifierCompanion, 0.0F, 1, null);
        a1.b_2.c_2 rowAlignment = alignment.h();
        x.c_2.f_2 rowArrangement = arrangement.e();
        composer.e(693286680);
        d0_2 rowPolicy = j0_2.a(rowArrangement, rowAlignment, composer, 54);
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
        al.p_2 setRowHash = node.b();
        if (rowUpdater.n() || !o_2.b(rowUpdater.f(), rowHash)) {
            rowUpdater.J(rowHash);
            rowUpdater.p(rowHash, setRowHash);
        }
        rowContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        l0_2 rowScope = l0_2.a;
        // The label text comes from order_status_history_label, drawn in text_color with the
        // weight from g2.p_2.b.a(), and its size is the text_16 dimension converted through the
        // value read under q1_2.e().
        String label = y1.h_2.a(R.string.order_status_history_label, composer, 6);
        g0_2 labelStyle = new g0_2(y1.b_2.a(R.color.text_color, composer, 6), 0L, g2.p_2.b.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null);
        // The label is padded by padding_15 at the start, 5 dp above and 6 dp below.
        androidx.compose.ui.d_2 labelModifier = androidx.compose.foundation.layout.n_2.m(modifierCompanion, y1.f_2.a(R.dimen.padding_15, composer, 6), o2.h_2.l(5), 0.0F, o2.h_2.l(6), 4, null);
        composer.e(337544961);
        long labelSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_16, composer, 6));
        composer.O();
        s1_2.a(label, labelModifier, 0L, labelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65524);
        j1.c_2 arrowIcon;
        // The arrow follows the flag, showing ic_arrow_up while expanded and ic_arrow_down while
        // collapsed, so one click both swaps the icon and shows or hides the list.
        if (isExpanded(expandedState)) {
            composer.e(1874108218);
            arrowIcon = y1.e_2.d(R.drawable.ic_arrow_up, composer, 6);
            composer.O();
        } else {
            composer.e(1874197560);
            arrowIcon = y1.e_2.d(R.drawable.ic_arrow_down, composer, 6);
            composer.O();
        }
        long iconTint = y1.b_2.a(R.color.icon_color_primary, composer, 6);
        // The arrow is 24 dp, tinted icon_color_primary, and given an empty content description.
        l0.d0_2.a(arrowIcon, "", q_2.n(modifierCompanion, o2.h_2.l(24)), iconTint, composer, 440, 0);
        // These four calls close the header row, mirroring the calls that opened it, and the same
        // pattern later closes the card column.
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        // The list is only read while the card is expanded, and an empty getStatusChanges() leaves
        // the expanded card showing just the header.
        if (isExpanded(expandedState)) {
            int index = 0;
            // Each element is cast to OrderHistoryViewModel.StatusChange. For example, with three
            // entries size() - 1 is 2, so indexes 0 and 1 get showDivider true and index 2 gets
            // false.
            for (Object statusChange : item.getStatusChanges()) {
                int nextIndex = index + 1;
                if (index < 0) {
                    pk.q_2.t();
                }
                // every entry but the last one gets a divider below it
                StatusChangeItem((OrderHistoryViewModel.StatusChange) statusChange, index < item.getStatusChanges().size() - 1, composer, 8);
                index = nextIndex;
            }
        }
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        if (n_2.G()) {
            n_2.R();
        }
        // The Restart object is registered only when composer.A() returns a scope, and it keeps
        // the item and changed values captured from this call.
        n2_2 scope = composer.A();
        if (scope != null) {
            // re-invokes this composable when its scope is recomposed
            final class Restart extends p_2 implements al.p_2 {
                @Override
                public Object invoke(Object nextComposer, Object force) {
                    invoke((n0.k_2) nextComposer, ((Number) force).intValue());
                    return t_2.a;
                }

                public final void invoke(n0.k_2 nextComposer, int force) {
                    // changed is passed with its lowest bit set and run through d2_2.a, and the
                    // card is drawn again with the same item.
                    OrderHistoryStatusView.OrderHistoryStatus(item, nextComposer, d2_2.a(changed | 1));
                }

                Restart() {
                    super(2);
                }
            }
            scope.a(new Restart());
        }
    }

    /**
     * Unboxes the stored flag. The only values written are Boolean.FALSE at creation and booleans
     * through updateExpanded.
     */
    private static final boolean isExpanded(j1_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * ToggleExpanded passes the negation of the current value here, so successive clicks alternate
     * between true and false.
     */
    private static final void updateExpanded(j1_2 state, boolean expanded) {
        state.setValue(expanded);
    }

    /**
     * Draws one status change as a column of status, date and time, plus a divider when
     * showDivider is true, with 4 dp gaps between these children.
     */
    private static final void StatusChangeItem(OrderHistoryViewModel.StatusChange statusChange, boolean showDivider, n0.k_2 parentComposer, int changed) {
        n0.k_2 composer = parentComposer.s(-406731071);
        if (n_2.G()) {
            n_2.S(-406731071, changed, -1, "com.mirotra.customer.core.history.View.StatusChangeItemView (OrderHistoryStatusView.kt:98)");
        }
        x.c_2 arrangement = x.c_2.a;
        float spacing = 4;
        x.c_2.f_2 columnArrangement = arrangement.n(o2.h_2.l(spacing));
        androidx.compose.ui.d_2.a_2 modifierCompanion = androidx.compose.ui.d_2.a_5;
        // Highlighted entries get 10 dp of top padding instead of 5, which sets them further apart
        // from the entry above.
        float top = o2.h_2.l(statusChange.isHighlighted() ? 10 : 5);
        float start = y1.f_2.a(R.dimen.padding_15, composer, 6);
        composer.e(-163882341);
        // Bottom padding is padding_small when a divider follows and 0 dp for the last entry, so
        // with showDivider false the column ends at its time text.
        float bottom = showDivider ? y1.f_2.a(R.dimen.padding_small, composer, 6) : o2.h_2.l(0);
        composer.O();
        // The start padding is padding_15, the same start padding the header label uses inside the
        // same card column, so entries line up under the label.
        androidx.compose.ui.d_2 columnModifier = androidx.compose.foundation.layout.n_2.m(modifierCompanion, start, top, 0.0F, bottom, 4, null);
        composer.e(-483455358);
        d0_2 columnPolicy = x.h_2.a(columnArrangement, a1.b_2.a.j(), composer, 6);
        composer.e(-1323940314);
        int columnHash = n0.i_2.a(composer, 0);
        v_2 columnLocals = composer.G();
        v1.g_2.a_2 node = v1.g_2.C0;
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
        al.p_2 setColumnHash = node.b();
        if (columnUpdater.n() || !o_2.b(columnUpdater.f(), columnHash)) {
            columnUpdater.J(columnHash);
            columnUpdater.p(columnHash, setColumnHash);
        }
        columnContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        x.j_2 columnScope = x.j_2.a;
        String status = statusChange.getStatus();
        // The status line uses text_color with the weight from g2.p_2.b.a(), like the header
        // label, while the date and time styles pass null for that argument.
        g0_2 statusStyle = new g0_2(y1.b_2.a(R.color.text_color, composer, 6), 0L, g2.p_2.b.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null);
        composer.e(2071920703);
        long statusSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
        composer.O();
        float verticalPadding = 2;
        // Each of the three text lines gets 2 dp above and below, on top of the 4 dp column
        // spacing.
        androidx.compose.ui.d_2 statusModifier = androidx.compose.foundation.layout.n_2.m(modifierCompanion, 0.0F, o2.h_2.l(verticalPadding), 0.0F, o2.h_2.l(verticalPadding), 5, null);
        s1_2.a(status, statusModifier, 0L, statusSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, statusStyle, composer, 48, 0, 65524);
        // The date uses DateFormatter.formatDate with false as its second argument, and the time
        // below uses formatTime on the same getDate() value.
        String date = String.valueOf(DateFormatter.formatDate(statusChange.getDate(), false));
        g0_2 dateStyle = new g0_2(y1.b_2.a(R.color.text_color, composer, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        composer.e(2071932191);
        long dateSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
        composer.O();
        s1_2.a(date, androidx.compose.foundation.layout.n_2.m(modifierCompanion, 0.0F, o2.h_2.l(verticalPadding), 0.0F, o2.h_2.l(verticalPadding), 5, null), 0L, dateSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, dateStyle, composer, 48, 0, 65524);
        String time = DateFormatter.formatTime(statusChange.getDate());
        g0_2 timeStyle = new g0_2(y1.b_2.a(R.color.text_color, composer, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        composer.e(2071942943);
        long timeSize = ((o2.d_2) composer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, composer, 6));
        composer.O();
        androidx.compose.ui.d_2 timeModifier = androidx.compose.foundation.layout.n_2.m(modifierCompanion, 0.0F, o2.h_2.l(verticalPadding), 0.0F, o2.h_2.l(verticalPadding), 5, null);
        o_2.d(time);
        s1_2.a(time, timeModifier, 0L, timeSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, timeStyle, composer, 48, 0, 65524);
        // The divider sits 8 dp below the time text with 4 dp under it, and it uses the
        // separator_thickness_1dp thickness and the checkout_background colour.
        if (showDivider) {
            h2_2 divider = h2_2.a;
            long dividerColor = y1.b_2.a(R.color.checkout_background, composer, 6);
            float dividerThickness = y1.f_2.a(R.dimen.separator_thickness_1dp, composer, 6);
            divider.a(androidx.compose.foundation.layout.n_2.m(modifierCompanion, 0.0F, o2.h_2.l(8), 0.0F, o2.h_2.l(spacing), 5, null), dividerThickness, dividerColor,
                    composer, h2_2.e << 9 | 6, 0);
        }
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        if (n_2.G()) {
            n_2.R();
        }
        // This is registered like the card's Restart. statusChange, showDivider and changed are
        // kept from this call and passed back through renderStatusChangeItem.
        n2_2 scope = composer.A();
        if (scope != null) {
            // re-invokes this composable when its scope is recomposed
            final class Restart extends p_2 implements al.p_2 {
                @Override
                public Object invoke(Object nextComposer, Object force) {
                    invoke((n0.k_2) nextComposer, ((Number) force).intValue());
                    return t_2.a;
                }

                public final void invoke(n0.k_2 nextComposer, int force) {
                    OrderHistoryStatusView.renderStatusChangeItem(statusChange, showDivider, nextComposer, d2_2.a(changed | 1));
                }

                Restart() {
                    super(2);
                }
            }
            scope.a(new Restart());
        }
    }

    /**
     * Public pass-through to isExpanded, which ToggleExpanded uses to read the current flag.
     */
    public static final boolean getExpanded(j1_2 state) {
        return isExpanded(state);
    }

    /**
     * Public pass-through to updateExpanded, which ToggleExpanded uses to store the negated flag.
     */
    public static final void setExpanded(j1_2 state, boolean expanded) {
        updateExpanded(state, expanded);
    }

    /**
     * Public entry to the private StatusChangeItem, which the entry's Restart calls to draw it
     * again.
     */
    public static final void renderStatusChangeItem(OrderHistoryViewModel.StatusChange statusChange, boolean showDivider, n0.k_2 composer, int changed) {
        StatusChangeItem(statusChange, showDivider, composer, changed);
    }
}
