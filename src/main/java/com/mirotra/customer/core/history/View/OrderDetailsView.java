/*
 * Renders a tappable order-details card for an order history footer item. renderDetails draws a
 * full-width rounded box whose header row, a title and an up or down arrow, calls the view model's
 * toggleDetails on tap. While the view model's details flag is true, it builds three groups of
 * text lines from the item and draws each through renderSection. renderSection stacks one group's
 * lines in a spaced column and draws a divider below it unless it is flagged as last. Each
 * function opens and closes its layout groups in matching order, and re-registers itself with the
 * same arguments for recomposition when a restart scope exists.
 */
package com.mirotra.customer.core.history.View;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.ui.platform.q1_2;

import b2.g0_2;

import bl.o_2;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel;
import com.yumasoft.ypos.tilitesto.customer.R;

import g0.h2_2;

import java.util.List;

import l0.s1_2;

import n0.d2_2;
import n0.n2_2;
import n0.n_2;
import n0.o3_2;
import n0.p2_2;
import n0.t3_2;
import n0.v_2;

import ok.t_2;

import t1.d0_2;

import x.j0_2;
import x.l0_2;

public final class OrderDetailsView {

    /**
     * Draws the card for one footer item. Collapse state is read from the view model rather than
     * kept locally, so toggling goes through the view model and back before the arrow and sections
     * change.
     */
    public static final void renderDetails(final OrderHistoryViewModel viewModel, final OrderHistoryViewModel.HistoryItem.FooterItem item, n0.k_2 composer, final int changed) {
        o_2.g(viewModel, "viewModel");
        o_2.g(item, "item");
        // Starts the restartable group that restarted.A() closes near the end; every group opened
        // with e() below must be closed with O() in reverse order before that call.
        n0.k_2 restarted = composer.s(975291352);
        if (n_2.G()) {
            n_2.S(975291352, changed, -1, "com.mirotra.customer.core.history.View.DetailsView (OrderDetailsView.kt:32)");
        }
        // Observes the view model's details flag as state starting at FALSE, so the card draws
        // collapsed until the first value arrives; reading it through isExpanded ties this
        // function's recomposition to that flag.
        final o3_2 showDetails$delegate = w0.b_2.a(viewModel.getShowDetails(), Boolean.FALSE, restarted, 56);
        androidx.compose.ui.d_2.a_2 modifierCompanion = androidx.compose.ui.d_2.a_5;
        long backgroundColor = y1.b_2.a(R.color.homescreen_background, restarted, 6);
        androidx.compose.ui.d_2 fillWidth = q_2.h(androidx.compose.foundation.c_2.a(modifierCompanion, backgroundColor, c0.g_2.c(y1.f_2.a(R.dimen.order_box_corner, restarted, 6))), 0.0f, 1, null);
        // Tapping the header toggles the details section
        androidx.compose.ui.d_2 modifier = androidx.compose.foundation.e_2.e(fillWidth, false, null, null, new al.a_2() {
            @Override
            public Object invoke() {
                viewModel.toggleDetails();
                return t_2.a;
            }
        }, 7, null);
        // Start padding is 8 while top, end and bottom use 15.
        float paddingTop = o2.h_2.l(15);
        float paddingStart = o2.h_2.l(8);
        float paddingBottom = o2.h_2.l(15);
        androidx.compose.ui.d_2 paddedModifier = androidx.compose.foundation.layout.n_2.l(modifier, paddingStart, paddingTop, o2.h_2.l(15), paddingBottom);
        restarted.e(-483455358);
        x.c_2 arrangement = x.c_2.a;
        x.c_2.m_2 verticalArrangement = arrangement.g();
        a1.b_2.a_2 alignment = a1.b_2.a;
        d0_2 columnMeasurePolicy = x.h_2.a(verticalArrangement, alignment.j(), restarted, 0);
        restarted.e(-1323940314);
        int columnHash = n0.i_2.a(restarted, 0);
        v_2 columnLocals = restarted.G();
        v1.g_2.a_2 node = v1.g_2.C0;
        al.a_2 columnFactory = node.a();
        al.q_2 columnContent = t1.v_2.a(paddedModifier);
        // The layout node can only be emitted when the composer's applier is of the expected node
        // type; otherwise n0.i_2.c() is called first.
        if (!(restarted.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        restarted.u();
        // On first insertion the node is created from the factory; on later passes the existing
        // node is reused instead.
        if (restarted.n()) {
            restarted.D(columnFactory);
        } else {
            restarted.I();
        }
        n0.k_2 columnUpdater = t3_2.a(restarted);
        t3_2.b(columnUpdater, columnMeasurePolicy, node.c());
        t3_2.b(columnUpdater, columnLocals, node.e());
        al.p_2 setColumnHash = node.b();
        // The composite hash is written to the node only on insertion or when it differs from the
        // stored value, so unchanged passes skip the update.
        if (columnUpdater.n() || !o_2.b(columnUpdater.f(), Integer.valueOf(columnHash))) {
            columnUpdater.J(Integer.valueOf(columnHash));
            columnUpdater.p(Integer.valueOf(columnHash), setColumnHash);
        }
        columnContent.invoke(p2_2.a(p2_2.b(restarted)), restarted, 0);
        restarted.e(2058660585);
        x.j_2 columnScope = x.j_2.a;
        // Header row spans the full width, centres its children vertically and spreads them apart
        // with the arrangement from arrangement.e().
        androidx.compose.ui.d_2 rowModifier = q_2.h(modifierCompanion, 0.0f, 1, null);
        a1.b_2.c_2 verticalAlignment = alignment.h();
        x.c_2.f_2 horizontalArrangement = arrangement.e();
        restarted.e(693286680);
        d0_2 rowMeasurePolicy = j0_2.a(horizontalArrangement, verticalAlignment, restarted, 54);
        restarted.e(-1323940314);
        int rowHash = n0.i_2.a(restarted, 0);
        v_2 rowLocals = restarted.G();
        al.a_2 rowFactory = node.a();
        al.q_2 rowContent = t1.v_2.a(rowModifier);
        if (!(restarted.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        restarted.u();
        if (restarted.n()) {
            restarted.D(rowFactory);
        } else {
            restarted.I();
        }
        n0.k_2 rowUpdater = t3_2.a(restarted);
        t3_2.b(rowUpdater, rowMeasurePolicy, node.c());
        t3_2.b(rowUpdater, rowLocals, node.e());
        al.p_2 setRowHash = node.b();
        if (rowUpdater.n() || !o_2.b(rowUpdater.f(), Integer.valueOf(rowHash))) {
            rowUpdater.J(Integer.valueOf(rowHash));
            rowUpdater.p(Integer.valueOf(rowHash), setRowHash);
        }
        rowContent.invoke(p2_2.a(p2_2.b(restarted)), restarted, 0);
        restarted.e(2058660585);
        l0_2 rowScope = l0_2.a;
        final String title = y1.h_2.a(R.string.detailed_info, restarted, 6);
        final long colorText = y1.b_2.a(R.color.text_color, restarted, 6);
        g0_2 titleStyle = new g0_2(colorText, 0L, g2.p_2.b.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null);
        androidx.compose.ui.d_2 titleModifier = androidx.compose.foundation.layout.n_2.m(modifierCompanion, y1.f_2.a(R.dimen.padding_15, restarted, 6), o2.h_2.l(5), 0.0f, o2.h_2.l(6), 4, null);
        // The text_16 dimension is turned into a font size through the composition-local value
        // read from q1_2.e(), inside its own group.
        restarted.e(-685749415);
        long fontSize = ((o2.d_2) restarted.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_16, restarted, 6));
        restarted.O();
        s1_2.a(title, titleModifier, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, restarted, 0, 0, 65524);
        j1.c_2 arrowIcon;
        // Each branch loads its arrow in a separate group, so switching between up and down keeps
        // the surrounding slots in place.
        if (isExpanded(showDetails$delegate)) {
            restarted.e(216753634);
            arrowIcon = y1.e_2.d(R.drawable.ic_arrow_up, restarted, 6);
            restarted.O();
        } else {
            restarted.e(216842976);
            arrowIcon = y1.e_2.d(R.drawable.ic_arrow_down, restarted, 6);
            restarted.O();
        }
        long iconColor = y1.b_2.a(R.color.icon_color_primary, restarted, 6);
        androidx.compose.ui.d_2 iconModifier = q_2.n(modifierCompanion, o2.h_2.l(24));
        // The arrow gets an empty content description and a fixed 24 size.
        l0.d0_2.a(arrowIcon, "", iconModifier, iconColor, restarted, 440, 0);
        // Closes the row's groups in reverse order of opening; the details below are emitted as
        // further column children.
        restarted.O();
        restarted.P();
        restarted.O();
        restarted.O();
        // Sections are built and drawn only while expanded; collapsing removes them from the
        // column entirely.
        if (isExpanded(showDetails$delegate)) {
            String createdLabel = y1.h_2.a(R.string.detail_created_label, restarted, 6);
            // Creation date and time are joined with two spaces, unlike the single space used for
            // the expected time.
            String createdAt = DateFormatter.formatDate(item.getCreatedDate(), false) + "  " + DateFormatter.formatTime(item.getCreatedDate());
            String createdBy = item.getCreatedBy().name;
            String statusLabel = y1.h_2.a(R.string.detail_status_label, restarted, 6);
            int nameRes = item.getStatus().getNameRes();
            String statusName = y1.h_2.a(nameRes, restarted, 0);
            String statusDescription = y1.h_2.a(item.getStatusDescriptionRes(), restarted, 0);
            // Gives a line such as "label: 2" for an item with two pieces of cutlery.
            String cutleryLine = y1.h_2.a(R.string.number_of_cutlery, restarted, 6) + ": " + item.getCutleryCount();
            String expectingLabel = y1.h_2.a(R.string.order_label_expecting_time, restarted, 6);
            restarted.e(1591671642);
            // Items without an expected time show the as_soon_as_possible text instead of a date,
            // and the conditional resource read sits in its own group.
            String expectedTime = item.hasExpectedTime() ? DateFormatter.formatDate(item.getExpectedTime(), false) + " " + DateFormatter.formatTime(item.getExpectedTime()) : y1.h_2.a(R.string.as_soon_as_possible, restarted, 6);
            restarted.O();
            // The third group holds only two lines: the cutlery line and the expecting label
            // joined to the expected time by a space.
            List<List<String>> sections = pk.q_2.n(pk.q_2.n(createdLabel, createdAt, createdBy), pk.q_2.n(statusLabel, statusName, statusDescription), pk.q_2.n(cutleryLine, expectingLabel + ' ' + expectedTime));
            int index = 0;
            for (List<String> section : sections) {
                int nextIndex = index + 1;
                if (index < 0) {
                    pk.q_2.t();
                }
                // The isLast flag handed over decides whether that section gets bottom padding and
                // a trailing divider.
                renderSection(section, index == pk.q_2.m(sections), restarted, 8);
                index = nextIndex;
            }
        }
        restarted.O();
        restarted.P();
        restarted.O();
        restarted.O();
        if (n_2.G()) {
            n_2.R();
        }
        // A() ends the restart group and returns null when there is nothing to restart, in which
        // case no lambda is registered.
        n2_2 scope = restarted.A();
        if (scope == null) {
            return;
        }
        scope.a(new al.p_2() {
            @Override
            public Object invoke(Object nextComposer, Object force) {
                // Recomposition reruns the function with the captured view model and item, setting
                // the lowest bit of the changed flags.
                OrderDetailsView.renderDetails(viewModel, item, (n0.k_2) nextComposer, d2_2.a(changed | 1));
                return t_2.a;
            }
        });
    }

    /**
     * Reads the observed flag; callers rely on it being a Boolean since the state's initial value
     * is FALSE.
     */
    private static final boolean isExpanded(o3_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * Draws one group of text lines as a column with 4 between lines, indented by padding_15 and
     * spaced 10 from above.
     */
    public static final void renderSection(final List<String> section, final boolean isLast, n0.k_2 composer, final int changed) {
        o_2.g(section, "section");
        n0.k_2 restarted = composer.s(-1947030114);
        if (n_2.G()) {
            n_2.S(-1947030114, changed, -1, "com.mirotra.customer.core.history.View.SectionView (OrderDetailsView.kt:112)");
        }
        x.c_2 arrangement = x.c_2.a;
        x.c_2.f_2 spacing = arrangement.n(o2.h_2.l(4));
        androidx.compose.ui.d_2.a_2 modifierCompanion = androidx.compose.ui.d_2.a_5;
        float paddingTop = o2.h_2.l(10);
        float paddingStart = y1.f_2.a(R.dimen.padding_15, restarted, 6);
        restarted.e(895233019);
        // The last section gets no bottom padding because no divider follows it, while earlier
        // ones use padding_small.
        float paddingBottom = isLast ? o2.h_2.l(0) : y1.f_2.a(R.dimen.padding_small, restarted, 6);
        restarted.O();
        androidx.compose.ui.d_2 paddedModifier = androidx.compose.foundation.layout.n_2.m(modifierCompanion, paddingStart, paddingTop, 0.0f, paddingBottom, 4, null);
        restarted.e(-483455358);
        d0_2 measurePolicy = x.h_2.a(spacing, a1.b_2.a.j(), restarted, 6);
        restarted.e(-1323940314);
        int compositeHash = n0.i_2.a(restarted, 0);
        v_2 locals = restarted.G();
        v1.g_2.a_2 node = v1.g_2.C0;
        al.a_2 factory = node.a();
        al.q_2 content = t1.v_2.a(paddedModifier);
        if (!(restarted.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        restarted.u();
        if (restarted.n()) {
            restarted.D(factory);
        } else {
            restarted.I();
        }
        n0.k_2 updater = t3_2.a(restarted);
        t3_2.b(updater, measurePolicy, node.c());
        t3_2.b(updater, locals, node.e());
        al.p_2 setHash = node.b();
        if (updater.n() || !o_2.b(updater.f(), Integer.valueOf(compositeHash))) {
            updater.J(Integer.valueOf(compositeHash));
            updater.p(Integer.valueOf(compositeHash), setHash);
        }
        content.invoke(p2_2.a(p2_2.b(restarted)), restarted, 0);
        restarted.e(2058660585);
        x.j_2 columnScope = x.j_2.a;
        // One group surrounds the whole loop, so lines are positional within it.
        restarted.e(-555271044);
        // The last line is matched by string equality, so an earlier line with the same text as
        // the last one gets the same weight.
        for (final String str : section) {
            // The last line of a section is bold, unless it is the cutlery line
            g2.p_2 fontWeight = kl.g_2.E(str, y1.h_2.a(R.string.number_of_cutlery, restarted, 6), false, 2, null) ? g2.p_2.b.d() : o_2.b(str, pk.q_2.S(section)) ? g2.p_2.b.a() : g2.p_2.b.d();
            final long colorText = y1.b_2.a(R.color.text_color, restarted, 6);
            g0_2 lineStyle = new g0_2(colorText, 0L, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null);
            restarted.e(-555255299);
            // Line text uses the text_14 dimension converted the same way as the header title.
            long fontSize = ((o2.d_2) restarted.w(q1_2.e())).I(y1.f_2.a(R.dimen.text_14, restarted, 6));
            restarted.O();
            // Each line has 2 of padding above and below on top of the column spacing.
            s1_2.a(str, androidx.compose.foundation.layout.n_2.m(modifierCompanion, 0.0f, o2.h_2.l(2), 0.0f, o2.h_2.l(2), 5, null), 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, lineStyle, restarted, 48, 0, 65524);
        }
        restarted.O();
        // Non-last sections end with a divider in checkout_background colour, 8 below the text and
        // 4 above the next section.
        if (!isLast) {
            h2_2 divider = h2_2.a;
            long dividerColor = y1.b_2.a(R.color.checkout_background, restarted, 6);
            float dividerThickness = y1.f_2.a(R.dimen.separator_thickness_1dp, restarted, 6);
            divider.a(androidx.compose.foundation.layout.n_2.m(modifierCompanion, 0.0f, o2.h_2.l(8), 0.0f, o2.h_2.l(4), 5, null), dividerThickness, dividerColor, restarted, (h2_2.e << 9) | 6, 0);
        }
        // Closes the column's groups, mirroring the opening sequence.
        restarted.O();
        restarted.P();
        restarted.O();
        restarted.O();
        if (n_2.G()) {
            n_2.R();
        }
        // Same restart registration as renderDetails, rerunning with the captured section and
        // isLast values.
        n2_2 scope = restarted.A();
        if (scope == null) {
            return;
        }
        scope.a(new al.p_2() {
            @Override
            public Object invoke(Object nextComposer, Object force) {
                OrderDetailsView.renderSection(section, isLast, (n0.k_2) nextComposer, d2_2.a(changed | 1));
                return t_2.a;
            }
        });
    }
}
