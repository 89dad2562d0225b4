/*
 * Renders one order-history info item as a rounded, filled box that holds a vertical stack of text
 * lines. The lines are the order type, then the description when it is non-empty, then the address
 * unless the type matches the delivery string, and, when the table number is not -1, a separator
 * plus a table line. OrderTypeView reads all its data from the given InfoItem and shares no state
 * beyond the composer it is handed. Every group or node it opens on restartComposer is closed in
 * reverse order at the end. After the body it registers a callback that calls OrderTypeView again
 * with the same item.
 */
package com.mirotra.customer.core.history.View;

import al.p_2;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.ui.platform.q1_2;

import b2.g0_2;

import bl.o_2;

import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel;
import com.yumasoft.ypos.tilitesto.customer.R;

import g0.h2_2;

import l0.s1_2;

import n0.d2_2;
import n0.n2_2;
import n0.n_2;
import n0.p2_2;
import n0.t3_2;
import n0.v_2;

import o2.w_2;

import ok.t_2;

import t1.d0_2;

public final class OrderTypeViewKt {
    /**
     * Builds the box and the column on restartComposer, then the text lines chosen from item.
     * getDescription and getTableNumber must return non-null values, because their results are
     * dereferenced without a check.
     */
    public static final void OrderTypeView(OrderHistoryViewModel.HistoryItem.InfoItem item, n0.k_2 composer, final int changed) {
        int dirty;
        o_2.g(item, "item");
        n0.k_2 restartComposer = composer.s(826323542);
        // When the caller's changed mask has no bits set under 14, item is tested with R. That
        // test gives 4 for changed or 2 for unchanged, and the result is ORed into dirty;
        // otherwise the caller's bits are used as given.
        if ((changed & 14) == 0) {
            dirty = (restartComposer.R(item) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The body is skipped in favour of C() only when dirty & 11 equals 2 and v() also returns
        // true, for example dirty 2 from an unchanged item with bit 0 clear. Dirty 4, or any odd
        // dirty, always runs the body.
        if (((dirty & 11) != 2) || !restartComposer.v()) {
            if (n_2.G()) {
                n_2.S(826323542, dirty, -1, "com.mirotra.customer.core.history.View.OrderTypeView (OrderTypeView.kt:26)");
            }
            androidx.compose.ui.d_2.a_2 modifierCompanion = androidx.compose.ui.d_2.a_5;
            long backgroundColor = y1.b_2.a(R.color.homescreen_background, restartComposer, 6);
            float cornerRadius = 21;
            androidx.compose.ui.d_2 filledModifier = q_2.h(androidx.compose.foundation.c_2.a(modifierCompanion, backgroundColor, c0.g_2.c(o2.h_2.l(cornerRadius))), 0.0f, 1, null);
            // The same spacing of 8 is reused below as the column's arrangement gap, so changing
            // it moves both the left inset and the gap between lines.
            float spacing = 8;
            androidx.compose.ui.d_2 paddedModifier = androidx.compose.foundation.layout.n_2.m(filledModifier, o2.h_2.l(spacing), 0.0f, 0.0f, 0.0f, 14, null);
            // Outer box with rounded background
            restartComposer.e(733328855);
            a1.b_2.a_2 alignment = a1.b_2.a;
            d0_2 boxMeasurePolicy = androidx.compose.foundation.layout.d_2.g(alignment.m(), false, restartComposer, 0);
            restartComposer.e(-1323940314);
            // boxHash is read before the node is created. Later it is written through setBoxHash
            // only when the updater's n() is true or its stored value differs, so an unchanged
            // hash causes no write.
            int boxHash = n0.i_2.a(restartComposer, 0);
            v_2 boxLocals = restartComposer.G();
            v1.g_2.a_2 nodeFactory = v1.g_2.C0;
            al.a_2 boxConstructor = nodeFactory.a();
            al.q_2 boxContent = t1.v_2.a(paddedModifier);
            if (!(restartComposer.y() instanceof n0.e_2)) {
                n0.i_2.c();
            }
            restartComposer.u();
            // n() chooses between creating the node with boxConstructor and reusing the current
            // one through I(). Both paths then run the same three updater writes.
            if (restartComposer.n()) {
                restartComposer.D(boxConstructor);
            } else {
                restartComposer.I();
            }
            n0.k_2 boxUpdater = t3_2.a(restartComposer);
            t3_2.b(boxUpdater, boxMeasurePolicy, nodeFactory.c());
            t3_2.b(boxUpdater, boxLocals, nodeFactory.e());
            p_2 setBoxHash = nodeFactory.b();
            if (boxUpdater.n() || !o_2.b(boxUpdater.f(), Integer.valueOf(boxHash))) {
                boxUpdater.J(Integer.valueOf(boxHash));
                boxUpdater.p(Integer.valueOf(boxHash), setBoxHash);
            }
            // The modifier-derived content is invoked only after the measure policy, locals and
            // hash have been written to the updater.
            boxContent.invoke(p2_2.a(p2_2.b(restartComposer)), restartComposer, 0);
            restartComposer.e(2058660585);
            androidx.compose.foundation.layout.f_2 boxScope = androidx.compose.foundation.layout.f_2.a;
            // Column with the order details
            androidx.compose.ui.d_2 columnModifier = androidx.compose.foundation.layout.n_2.i(modifierCompanion, y1.f_2.a(R.dimen.padding_15, restartComposer, 6));
            x.c_2.f_2 arrangement = x.c_2.a.n(o2.h_2.l(spacing));
            restartComposer.e(-483455358);
            d0_2 columnMeasurePolicy = x.h_2.a(arrangement, alignment.j(), restartComposer, 6);
            restartComposer.e(-1323940314);
            // The column repeats the box's node sequence with its own hash, locals and
            // constructor, and it shares nodeFactory with the box.
            int columnHash = n0.i_2.a(restartComposer, 0);
            v_2 columnLocals = restartComposer.G();
            al.a_2 columnConstructor = nodeFactory.a();
            al.q_2 columnContent = t1.v_2.a(columnModifier);
            if (!(restartComposer.y() instanceof n0.e_2)) {
                n0.i_2.c();
            }
            restartComposer.u();
            if (restartComposer.n()) {
                restartComposer.D(columnConstructor);
            } else {
                restartComposer.I();
            }
            n0.k_2 columnUpdater = t3_2.a(restartComposer);
            t3_2.b(columnUpdater, columnMeasurePolicy, nodeFactory.c());
            t3_2.b(columnUpdater, columnLocals, nodeFactory.e());
            p_2 setColumnHash = nodeFactory.b();
            if (columnUpdater.n() || !o_2.b(columnUpdater.f(), Integer.valueOf(columnHash))) {
                columnUpdater.J(Integer.valueOf(columnHash));
                columnUpdater.p(Integer.valueOf(columnHash), setColumnHash);
            }
            columnContent.invoke(p2_2.a(p2_2.b(restartComposer)), restartComposer, 0);
            restartComposer.e(2058660585);
            x.j_2 columnScope = x.j_2.a;
            // The order type line is emitted on every pass, with the text_16 size and titleWeight,
            // while the other lines depend on item's fields.
            String title = item.getOrderType();
            g0_2 titleStyle = new g0_2(y1.b_2.a(R.color.text_color, restartComposer, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            g2.p_2 titleWeight = g2.p_2.b.a();
            restartComposer.e(1421469407);
            // The size comes from the text_16 dimension, converted through the value read from
            // q1_2.e(). That conversion sits in its own group, which the next O() closes.
            long titleSize = ((o2.d_2) restartComposer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_16, restartComposer, 6));
            restartComposer.O();
            s1_2.a(title, null, 0L, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, restartComposer, 196608, 0, 65494);
            String description = item.getDescription();
            // An empty description becomes null so the block below is skipped. For example, ""
            // shows nothing, while "Extra cheese" shows one line sized from text_14.
            if (!(description.length() > 0)) {
                description = null;
            }
            // The group opened here is closed after the if, so it exists whether or not the
            // description line is emitted.
            restartComposer.e(1421474577);
            if (description != null) {
                g0_2 descriptionStyle = new g0_2(y1.b_2.a(R.color.text_color, restartComposer, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
                restartComposer.e(1421480031);
                long descriptionSize = ((o2.d_2) restartComposer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, restartComposer, 6));
                restartComposer.O();
                s1_2.a(description, null, 0L, descriptionSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, restartComposer, 0, 0, 65526);
                t_2 unit = t_2.a;
            }
            restartComposer.O();
            restartComposer.e(1421484251);
            // The address line is only shown for non-delivery orders
            if (!o_2.b(item.getOrderType(), ResourceUtils.getString(R.string.order_type_delivery))) {
                // The outcome depends on item's order type text matching what
                // ResourceUtils.getString returns for order_type_delivery when this pass runs.
                String address = item.getAddress();
                g0_2 addressStyle = new g0_2(y1.b_2.a(R.color.text_color, restartComposer, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
                restartComposer.e(1421491999);
                long addressSize = ((o2.d_2) restartComposer.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, restartComposer, 6));
                restartComposer.O();
                s1_2.a(address, null, 0L, addressSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, addressStyle, restartComposer, 0, 0, 65526);
            }
            restartComposer.O();
            // A table number of -1 means no table: it is turned into null, and the separator and
            // table line are skipped. Zero or any other value is shown.
            Number tableNumber = item.getTableNumber();
            if (!(tableNumber.intValue() != -1)) {
                tableNumber = null;
            }
            if (tableNumber != null) {
                int intValue = tableNumber.intValue();
                h2_2 divider = h2_2.a;
                long separatorColor = y1.b_2.a(R.color.checkout_background, restartComposer, 6);
                divider.a(null, y1.f_2.a(R.dimen.separator_thickness_1dp, restartComposer, 6), separatorColor, restartComposer, h2_2.e << 9, 1);
                // For number 7 with details "Patio", the line reads the resolved table label
                // followed by ":7; Patio". getTableDetails is concatenated as is, so a null result
                // would appear as "null".
                String str = y1.h_2.a(R.string.table, restartComposer, 6) + ':' + intValue + "; " + item.getTableDetails();
                g0_2 tableStyle = new g0_2(y1.b_2.a(R.color.text_color, restartComposer, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
                // Unlike the other lines, this line's size is the fixed 14 passed through w_2.f
                // rather than a dimension resource.
                s1_2.a(str, null, 0L, w_2.f(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, tableStyle, restartComposer, 3072, 0, 65526);
                t_2 unit = t_2.a;
            }
            // These closings undo the opens in reverse order. First come O for the column's
            // 2058660585 group, P for its node, and O for its -1323940314 and -483455358 groups,
            // then the same four steps for the box. Reordering them would pair the wrong groups.
            restartComposer.O();
            restartComposer.P();
            restartComposer.O();
            restartComposer.O();
            restartComposer.O();
            restartComposer.P();
            restartComposer.O();
            restartComposer.O();
            if (n_2.G()) {
                n_2.R();
            }
        } else {
            restartComposer.C();
        }
        // If A() returns a scope, a Recompose callback is handed to it. That callback calls
        // OrderTypeView again with the captured item and changed | 1 passed through d2_2.a.
        n2_2 scope = restartComposer.A();
        if (scope != null) {
            final class Recompose extends bl.p_2 implements p_2 {
                @Override
                public Object invoke(Object object, Object object2) {
                    invoke((n0.k_2) object, ((Number) object2).intValue());
                    return t_2.a;
                }

                public final void invoke(n0.k_2 nestedComposer, int flags) {
                    OrderTypeViewKt.OrderTypeView(item, nestedComposer, d2_2.a(changed | 1));
                }

                Recompose() {
                    super(2);
                }
            }
            scope.a(new Recompose());
        }
    }
}
