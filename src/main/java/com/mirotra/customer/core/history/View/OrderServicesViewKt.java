/*
 * Draws the price breakdown of one delivery history item as two full-width boxes stacked in a
 * column, each given the homescreen_background color and a RoundedCornerShape. The first box holds
 * a bold title, the charge lines, an optional DividerKt call and a totals row; the second holds
 * the bold total. OrderServicesView reads the item's amounts, decides whether the charge and
 * totals sections have anything to show, and passes those two flags with the item to
 * ServiceDetailsView, which emits one ServiceRow per positive charge. Every layout node is opened
 * and closed with the same fixed chain of composer groups, and each composable registers a lambda
 * that reruns it with its original arguments.
 */
package com.mirotra.customer.core.history.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.ui.Alignment;

import b2.TextStyle;

import bl.Intrinsics;
import bl.Lambda;

import c0.RoundedCornerShapeKt;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel;
import com.yumasoft.ypos.tilitesto.customer.R;

import androidx.compose.ui.text.font.FontWeight;

import java.math.BigDecimal;

import l0.DividerKt;
import l0.TextKt;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import n0.Updater;

import androidx.compose.ui.unit.Density;
import o2.Dp;

import kotlin.Unit;

import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;

import y1.ColorResources_androidKt;
import y1.DimensionResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

public final class OrderServicesViewKt {
    /**
     * Entry point for the summary. The per-amount flags are derived once from the item and folded
     * into showCharges and showTotals, which are the only decisions passed down. The title, the
     * second box and its total line are emitted unconditionally, so an item whose amounts are all
     * zero still shows the title and the total.
     */
    public static final void OrderServicesView(final OrderHistoryViewModel.HistoryItem.DeliveryItem item, Composer composer, final int changed) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Opens the restart group that endRestartGroup closes at the end of the method; everything
        // emitted between the two belongs to this scope and is rerun together when the scope is
        // invalidated.
        Composer restarted = composer.startRestartGroup(552296070);
        // Trace events start only while tracing is active, and the matching traceEventEnd is
        // guarded by the same check, so the two calls stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(552296070, changed, -1, "com.mirotra.customer.core.history.View.OrderServicesView (OrderServicesView.kt:29)");
        }
        boolean isDelivery = Intrinsics.areEqual(item.type(), "DELIVERY");
        // Points use a plain greater-than test, so a zero or negative count leaves the flag false.
        boolean hasPointsSpent = item.pointsSpent() > 0;
        // BigDecimal.compareTo ignores scale, so 0.00 counts as zero and only strictly positive
        // amounts set a flag. For tips = 0.00 the result is 0 and hasTips is false; for tips =
        // -1.50 it is -1 and the tips line is hidden as well. A null amount would throw
        // NullPointerException here.
        boolean hasTips = item.tips().compareTo(BigDecimal.ZERO) > 0;
        boolean hasServiceFee = item.serviceFee().compareTo(BigDecimal.ZERO) > 0;
        boolean hasSurcharge = item.surcharge().compareTo(BigDecimal.ZERO) > 0;
        boolean hasDiscount = item.discount().compareTo(BigDecimal.ZERO) > 0;
        boolean hasPointsEarned = item.pointsEarned() > 0;
        // Charges are listed above the divider, totals below it
        boolean showCharges = isDelivery || hasPointsSpent || hasTips || hasServiceFee || hasSurcharge;
        // The subtotal enters only through this expression. With discount 0, points earned 0 and
        // subtotal 12.50 it is true and the totals row appears; with all three at zero
        // ServiceDetailsView skips the whole totals row, subtotal included. Taxes take part in
        // neither flag.
        boolean showTotals = hasDiscount || hasPointsEarned || item.subtotal().compareTo(BigDecimal.ZERO) > 0;
        Arrangement arrangement = Arrangement.INSTANCE;
        // The outer column's arrangement comes from x.c_2.a.n with the value 5, the same
        // construction ServiceDetailsView uses for its label and amount columns; the other columns
        // in this method take theirs directly from Arrangement.
        Arrangement.HorizontalOrVertical spacing = (Arrangement.HorizontalOrVertical) x.c_2.a.n(Dp.l(5)).getR();
        // Each layout node in this file is opened by the same chain: a layout group (-483455358
        // for columns, 733328855 for boxes, 693286680 for rows), then group -1323940314,
        // startReusableNode, then group 2058660585 for the children. The closing calls must mirror
        // this chain in reverse, or the composer's groups become unbalanced.
        restarted.startReplaceableGroup(-483455358);
        Modifier.Companion modifier = Modifier.Companion;
        Alignment.Companion alignment = Alignment.Companion;
        // Column measure policy that stacks the children with the arrangement above and aligns
        // them at the start edge.
        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(spacing, alignment.getStart(), restarted, 6);
        restarted.startReplaceableGroup(-1323940314);
        int keyHash = ComposablesKt.getCurrentCompositeKeyHash(restarted, 0);
        CompositionLocalMap localMap = restarted.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion node = ComposeUiNode.Companion;
        Function0<ComposeUiNode> constructor = node.getConstructor();
        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.modifierMaterializerOf(modifier);
        // instanceof fails for a null applier, so a composer without an Applier reaches
        // invalidApplier before any node is started.
        if (!(restarted.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        restarted.startReusableNode();
        // getInserting is true when this part of the composition is being built for the first
        // time, so the node is created from the ComposeUiNode constructor; on recomposition the
        // existing node is reused instead.
        if (restarted.getInserting()) {
            restarted.createNode(constructor);
        } else {
            restarted.useNode();
        }
        // The measure policy and composition locals are handed to the node through Updater on
        // every pass, after the node is created or reused and before the modifier is applied.
        Composer updater = Updater.a(restarted);
        Updater.b(updater, columnPolicy, node.getSetMeasurePolicy());
        Updater.b(updater, localMap, node.getSetResolvedCompositionLocals());
        Function2<ComposeUiNode, Integer, Unit> setKeyHash = node.getSetCompositeKeyHash();
        // The key hash read earlier is written only on insertion or when it differs from the value
        // remembered on the previous pass. For example, a remembered 1234 with a new 1234 skips
        // the write, while 1234 against 5678 stores 5678 and applies it to the node.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(keyHash))) {
            updater.updateRememberedValue(Integer.valueOf(keyHash));
            updater.apply(Integer.valueOf(keyHash), setKeyHash);
        }
        // Applies the node's modifier; for this outer column it is the bare Modifier.Companion, so
        // the column adds no modifiers of its own.
        materializer.invoke(n0.p2_2.<SkippableUpdater<ComposeUiNode>>c(restarted), restarted, 0);
        restarted.startReplaceableGroup(2058660585);
        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
        // The first box is built from the homescreen_background color and a RoundedCornerShape of
        // 21 through androidx.compose.foundation.c_2.a, then given fillMaxWidth at fraction 1.0f
        // so it spans the column's full width.
        Modifier background = SizeKt.fillMaxWidth(androidx.compose.foundation.c_2.a(modifier, ColorResources_androidKt.colorResource(R.color.homescreen_background, restarted, 6), RoundedCornerShapeKt.RoundedCornerShape(Dp.l(21))), 1.0f);
        // startPadding (8) is used by both boxes as the first of the four values handed to n_2.m,
        // with zero for the others; changing it moves both boxes alike.
        float startPadding = 8;
        Modifier servicesBoxModifier = androidx.compose.foundation.layout.n_2.m(background, Dp.l(startPadding), 0.0f, 0.0f, 0.0f, 14, null);
        restarted.startReplaceableGroup(733328855);
        // Box policy that aligns its child at the top-start corner; the false argument is passed
        // through as given.
        MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, restarted, 0);
        restarted.startReplaceableGroup(-1323940314);
        int keyHash2 = ComposablesKt.getCurrentCompositeKeyHash(restarted, 0);
        CompositionLocalMap localMap2 = restarted.getCurrentCompositionLocalMap();
        Function0<ComposeUiNode> constructor2 = node.getConstructor();
        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer2 = LayoutKt.modifierMaterializerOf(servicesBoxModifier);
        if (!(restarted.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        restarted.startReusableNode();
        if (restarted.getInserting()) {
            restarted.createNode(constructor2);
        } else {
            restarted.useNode();
        }
        Composer updater2 = Updater.a(restarted);
        Updater.b(updater2, boxPolicy, node.getSetMeasurePolicy());
        Updater.b(updater2, localMap2, node.getSetResolvedCompositionLocals());
        Function2<ComposeUiNode, Integer, Unit> setKeyHash2 = node.getSetCompositeKeyHash();
        if (updater2.getInserting() || !Intrinsics.areEqual(updater2.rememberedValue(), Integer.valueOf(keyHash2))) {
            updater2.updateRememberedValue(Integer.valueOf(keyHash2));
            updater2.apply(Integer.valueOf(keyHash2), setKeyHash2);
        }
        materializer2.invoke(n0.p2_2.<SkippableUpdater<ComposeUiNode>>c(restarted), restarted, 0);
        restarted.startReplaceableGroup(2058660585);
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        // innerPadding (15) feeds both the n_2.p call for the inner column and the fourth value of
        // the title's n_2.m call, so the two stay equal.
        float innerPadding = 15;
        Modifier servicesColumnModifier = androidx.compose.foundation.layout.n_2.p(modifier, Dp.l(innerPadding));
        restarted.startReplaceableGroup(-483455358);
        MeasurePolicy columnPolicy2 = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), restarted, 0);
        restarted.startReplaceableGroup(-1323940314);
        int keyHash3 = ComposablesKt.getCurrentCompositeKeyHash(restarted, 0);
        CompositionLocalMap localMap3 = restarted.getCurrentCompositionLocalMap();
        Function0<ComposeUiNode> constructor3 = node.getConstructor();
        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer3 = LayoutKt.modifierMaterializerOf(servicesColumnModifier);
        if (!(restarted.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        restarted.startReusableNode();
        if (restarted.getInserting()) {
            restarted.createNode(constructor3);
        } else {
            restarted.useNode();
        }
        Composer updater3 = Updater.a(restarted);
        Updater.b(updater3, columnPolicy2, node.getSetMeasurePolicy());
        Updater.b(updater3, localMap3, node.getSetResolvedCompositionLocals());
        Function2<ComposeUiNode, Integer, Unit> setKeyHash3 = node.getSetCompositeKeyHash();
        if (updater3.getInserting() || !Intrinsics.areEqual(updater3.rememberedValue(), Integer.valueOf(keyHash3))) {
            updater3.updateRememberedValue(Integer.valueOf(keyHash3));
            updater3.apply(Integer.valueOf(keyHash3), setKeyHash3);
        }
        materializer3.invoke(n0.p2_2.<SkippableUpdater<ComposeUiNode>>c(restarted), restarted, 0);
        restarted.startReplaceableGroup(2058660585);
        String servicesTitle = StringResources_androidKt.stringResource(R.string.services, restarted, 6);
        Modifier titleModifier = androidx.compose.foundation.layout.n_2.m(modifier, 0.0f, Dp.l(2), 0.0f, Dp.l(innerPadding), 5, null);
        FontWeight.Companion fontWeights = FontWeight.Companion;
        // The title style supplies only the text_color resource and bold weight; every other
        // TextStyle field keeps its default.
        TextStyle titleStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_color, restarted, 6), 0L, fontWeights.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null);
        restarted.startReplaceableGroup(640723106);
        // The text_16 dimension is combined with the LocalDensity read through consume, producing
        // the long size passed to Text; the small replaceable group keeps this read in a group of
        // its own.
        long titleSize = new o2.d_2((Density) restarted.consume(CompositionLocalsKt.getLocalDensity())).I(DimensionResources_androidKt.dimensionResource(R.dimen.text_16, restarted, 6));
        restarted.endReplaceableGroup();
        TextKt.Text(servicesTitle, titleModifier, 0L, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, restarted, 48, 0, 65524);
        // Passes the item and the two section flags computed above. ServiceDetailsView recomputes
        // the per-line flags itself, so only the section decisions come from here.
        ServiceDetailsView(item, showCharges, showTotals, restarted, 8);
        // Closes the inner column and then the first box, each in reverse of its opening chain.
        // The second box that follows is therefore a sibling of the first inside the outer column,
        // not nested within it.
        restarted.endReplaceableGroup();
        restarted.endNode();
        restarted.endReplaceableGroup();
        restarted.endReplaceableGroup();
        restarted.endReplaceableGroup();
        restarted.endNode();
        restarted.endReplaceableGroup();
        restarted.endReplaceableGroup();
        // The second box repeats the first box's color and startPadding value but takes its corner
        // radius from the order_box_corner dimension instead of a fixed 21, so the two corners
        // match only if that resource equals 21.
        Modifier totalBoxModifier = androidx.compose.foundation.layout.n_2.m(SizeKt.fillMaxWidth(androidx.compose.foundation.c_2.a(modifier, ColorResources_androidKt.colorResource(R.color.homescreen_background, restarted, 6), RoundedCornerShapeKt.RoundedCornerShape(DimensionResources_androidKt.dimensionResource(R.dimen.order_box_corner, restarted, 6))), 1.0f), Dp.l(startPadding), 0.0f, 0.0f, 0.0f, 14, null);
        restarted.startReplaceableGroup(733328855);
        MeasurePolicy boxPolicy2 = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, restarted, 0);
        restarted.startReplaceableGroup(-1323940314);
        int keyHash4 = ComposablesKt.getCurrentCompositeKeyHash(restarted, 0);
        CompositionLocalMap localMap4 = restarted.getCurrentCompositionLocalMap();
        Function0<ComposeUiNode> constructor4 = node.getConstructor();
        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer4 = LayoutKt.modifierMaterializerOf(totalBoxModifier);
        if (!(restarted.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        restarted.startReusableNode();
        if (restarted.getInserting()) {
            restarted.createNode(constructor4);
        } else {
            restarted.useNode();
        }
        Composer updater4 = Updater.a(restarted);
        Updater.b(updater4, boxPolicy2, node.getSetMeasurePolicy());
        Updater.b(updater4, localMap4, node.getSetResolvedCompositionLocals());
        Function2<ComposeUiNode, Integer, Unit> setKeyHash4 = node.getSetCompositeKeyHash();
        if (updater4.getInserting() || !Intrinsics.areEqual(updater4.rememberedValue(), Integer.valueOf(keyHash4))) {
            updater4.updateRememberedValue(Integer.valueOf(keyHash4));
            updater4.apply(Integer.valueOf(keyHash4), setKeyHash4);
        }
        materializer4.invoke(n0.p2_2.<SkippableUpdater<ComposeUiNode>>c(restarted), restarted, 0);
        restarted.startReplaceableGroup(2058660585);
        // The total column's n_2.p value is the padding_16 dimension, whereas the services column
        // passes the literal innerPadding.
        Modifier totalColumnModifier = androidx.compose.foundation.layout.n_2.p(modifier, DimensionResources_androidKt.dimensionResource(R.dimen.padding_16, restarted, 6));
        restarted.startReplaceableGroup(-483455358);
        MeasurePolicy columnPolicy3 = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), restarted, 0);
        restarted.startReplaceableGroup(-1323940314);
        int keyHash5 = ComposablesKt.getCurrentCompositeKeyHash(restarted, 0);
        CompositionLocalMap localMap5 = restarted.getCurrentCompositionLocalMap();
        Function0<ComposeUiNode> constructor5 = node.getConstructor();
        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer5 = LayoutKt.modifierMaterializerOf(totalColumnModifier);
        if (!(restarted.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        restarted.startReusableNode();
        if (restarted.getInserting()) {
            restarted.createNode(constructor5);
        } else {
            restarted.useNode();
        }
        Composer updater5 = Updater.a(restarted);
        Updater.b(updater5, columnPolicy3, node.getSetMeasurePolicy());
        Updater.b(updater5, localMap5, node.getSetResolvedCompositionLocals());
        Function2<ComposeUiNode, Integer, Unit> setKeyHash5 = node.getSetCompositeKeyHash();
        if (updater5.getInserting() || !Intrinsics.areEqual(updater5.rememberedValue(), Integer.valueOf(keyHash5))) {
            updater5.updateRememberedValue(Integer.valueOf(keyHash5));
            updater5.apply(Integer.valueOf(keyHash5), setKeyHash5);
        }
        materializer5.invoke(n0.p2_2.<SkippableUpdater<ComposeUiNode>>c(restarted), restarted, 0);
        restarted.startReplaceableGroup(2058660585);
        // The label and price are joined with ": ". The price goes through
        // DateFormatter.formatPrice with the item's currency, the helper used for every money
        // amount in this file. A total of 24.90 shows as the resource label, a colon and a space,
        // then whatever formatPrice returns for 24.90 and the currency.
        String totalText = StringResources_androidKt.stringResource(R.string.orderPriceLabelTotal, restarted, 6) + ": " + DateFormatter.formatPrice(item.totalPrice(), item.currency());
        TextStyle totalStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_color, restarted, 6), 0L, fontWeights.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null);
        restarted.startReplaceableGroup(640758978);
        long totalSize = new o2.d_2((Density) restarted.consume(CompositionLocalsKt.getLocalDensity())).I(DimensionResources_androidKt.dimensionResource(R.dimen.text_16, restarted, 6));
        restarted.endReplaceableGroup();
        // No modifier is passed; this text is the single child of the second box's column.
        TextKt.Text(totalText, null, 0L, totalSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, totalStyle, restarted, 0, 0, 65526);
        restarted.endReplaceableGroup();
        restarted.endNode();
        restarted.endReplaceableGroup();
        restarted.endReplaceableGroup();
        restarted.endReplaceableGroup();
        restarted.endNode();
        restarted.endReplaceableGroup();
        restarted.endReplaceableGroup();
        // Closes the outer column opened at the top of the method, after both boxes.
        restarted.endReplaceableGroup();
        restarted.endNode();
        restarted.endReplaceableGroup();
        restarted.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup can return null, and then no restart lambda is registered; otherwise the
        // lambda below is stored so the composer can rerun this function.
        ScopeUpdateScope endRestartGroup = restarted.endRestartGroup();
        if (endRestartGroup != null) {
            // Recomposes this view with the same arguments
            final class RestartOrderServicesView extends Lambda implements Function2 {
                RestartOrderServicesView() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object forceArg) {
                    // Bridges the untyped Function2 signature: the composer and the boxed Number
                    // are unboxed and passed to the typed invoke.
                    invoke((Composer) composerArg, ((Number) forceArg).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer nextComposer, int force) {
                    // Reruns with the captured item and the original changed flags with bit 0 set
                    // through changed | 1, passed through updateChangedFlags; the force argument
                    // itself is not used.
                    OrderServicesViewKt.OrderServicesView(item, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            }
            endRestartGroup.updateScope(new RestartOrderServicesView());
        }
    }

    /**
     * Lays out the charge lines, then the DividerKt call, then the totals row, inside one
     * start-aligned column. showCharges and showTotals come from the caller and gate only the
     * DividerKt call and the totals row. Each charge line is still decided by its own amount here,
     * so a positive taxes value shows its line whatever showCharges says.
     */
    public static final void ServiceDetailsView(final OrderHistoryViewModel.HistoryItem.DeliveryItem item, final boolean showCharges, final boolean showTotals, Composer composer, final int changed) {
        Intrinsics.checkNotNullParameter(item, "item");
        Composer restarted = composer.startRestartGroup(-279357989);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-279357989, changed, -1, "com.mirotra.customer.core.history.View.ServiceDetailsView (OrderServicesView.kt:98)");
        }
        // These are the same tests as in OrderServicesView, plus hasTaxes. A change to any
        // threshold has to be made in both methods, or the section flags and the individual lines
        // will disagree.
        boolean isDelivery = Intrinsics.areEqual(item.type(), "DELIVERY");
        boolean hasPointsSpent = item.pointsSpent() > 0;
        boolean hasTips = item.tips().compareTo(BigDecimal.ZERO) > 0;
        boolean hasServiceFee = item.serviceFee().compareTo(BigDecimal.ZERO) > 0;
        boolean hasSurcharge = item.surcharge().compareTo(BigDecimal.ZERO) > 0;
        boolean hasTaxes = item.taxes().compareTo(BigDecimal.ZERO) > 0;
        boolean hasDiscount = item.discount().compareTo(BigDecimal.ZERO) > 0;
        boolean hasPointsEarned = item.pointsEarned() > 0;
        restarted.startReplaceableGroup(-483455358);
        Modifier.Companion modifier = Modifier.Companion;
        Arrangement arrangement = Arrangement.INSTANCE;
        Arrangement.Vertical top = arrangement.getTop();
        Alignment.Companion alignment = Alignment.Companion;
        // Top arrangement and start alignment, so the charge lines, the DividerKt call and the
        // totals row follow one another with no spacing added by the column.
        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, alignment.getStart(), restarted, 0);
        restarted.startReplaceableGroup(-1323940314);
        int keyHash = ComposablesKt.getCurrentCompositeKeyHash(restarted, 0);
        CompositionLocalMap localMap = restarted.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion node = ComposeUiNode.Companion;
        Function0<ComposeUiNode> constructor = node.getConstructor();
        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.modifierMaterializerOf(modifier);
        if (!(restarted.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        restarted.startReusableNode();
        if (restarted.getInserting()) {
            restarted.createNode(constructor);
        } else {
            restarted.useNode();
        }
        Composer updater = Updater.a(restarted);
        Updater.b(updater, columnPolicy, node.getSetMeasurePolicy());
        Updater.b(updater, localMap, node.getSetResolvedCompositionLocals());
        Function2<ComposeUiNode, Integer, Unit> setKeyHash = node.getSetCompositeKeyHash();
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(keyHash))) {
            updater.updateRememberedValue(Integer.valueOf(keyHash));
            updater.apply(Integer.valueOf(keyHash), setKeyHash);
        }
        materializer.invoke(n0.p2_2.<SkippableUpdater<ComposeUiNode>>c(restarted), restarted, 0);
        restarted.startReplaceableGroup(2058660585);
        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
        // Each conditional line sits in its own keyed replaceable group that is opened and closed
        // whether or not the line is emitted. Showing or hiding one line therefore leaves the
        // groups of the lines after it in place.
        restarted.startReplaceableGroup(245486910);
        if (isDelivery) {
            // The delivery line depends only on the type, not on the amount: a DELIVERY item with
            // deliveryPrice 0 still shows a line with that zero, formatted.
            ServiceRow(StringResources_androidKt.stringResource(R.string.service_type_delivery, restarted, 6), DateFormatter.formatPrice(item.deliveryPrice(), item.currency()), restarted, 0);
        }
        restarted.endReplaceableGroup();
        restarted.startReplaceableGroup(245492916);
        if (hasPointsSpent) {
            // Points are printed as a plain number with String.valueOf, not through formatPrice,
            // so 120 points appear as "120" with no currency.
            ServiceRow(StringResources_androidKt.stringResource(R.string.points_spent, restarted, 6), String.valueOf(item.pointsSpent()), restarted, 0);
        }
        restarted.endReplaceableGroup();
        restarted.startReplaceableGroup(245497631);
        if (hasTips) {
            // Tips, service fee and surcharge follow the same pattern: a string-resource label,
            // with the amount formatted through formatPrice in the item's currency.
            ServiceRow(StringResources_androidKt.stringResource(R.string.tips, restarted, 6), DateFormatter.formatPrice(item.tips(), item.currency()), restarted, 0);
        }
        restarted.endReplaceableGroup();
        restarted.startReplaceableGroup(245502706);
        if (hasServiceFee) {
            ServiceRow(StringResources_androidKt.stringResource(R.string.service_fee, restarted, 6), DateFormatter.formatPrice(item.serviceFee(), item.currency()), restarted, 0);
        }
        restarted.endReplaceableGroup();
        restarted.startReplaceableGroup(245508366);
        if (hasSurcharge) {
            ServiceRow(StringResources_androidKt.stringResource(R.string.surcharge, restarted, 6), DateFormatter.formatPrice(item.surcharge(), item.currency()), restarted, 0);
        }
        restarted.endReplaceableGroup();
        restarted.startReplaceableGroup(245513895);
        if (hasTaxes) {
            // Taxes are listed last among the charges, just before the DividerKt call.
            ServiceRow(StringResources_androidKt.stringResource(R.string.taxes, restarted, 6), DateFormatter.formatPrice(item.taxes(), item.currency()), restarted, 0);
        }
        restarted.endReplaceableGroup();
        restarted.startReplaceableGroup(245519383);
        // The DividerKt call gets a thickness built from 1, the checkout_background color, and a
        // modifier from n_2.p with 0 and the padding_small dimension. It is emitted only when the
        // caller's showCharges is true.
        if (showCharges) {
            long dividerColor = ColorResources_androidKt.colorResource(R.color.checkout_background, restarted, 6);
            float thickness = Dp.l(1);
            DividerKt.a(androidx.compose.foundation.layout.n_2.p(modifier, Dp.l(0), DimensionResources_androidKt.dimensionResource(R.dimen.padding_small, restarted, 6)), thickness, dividerColor, restarted, 48, 0);
        }
        restarted.endReplaceableGroup();
        // Unlike the lines above, the totals row is not wrapped in a conditional group; it is
        // emitted only when showTotals is true.
        if (showTotals) {
            Modifier rowModifier = SizeKt.fillMaxWidth(modifier, 1.0f);
            // fillMaxWidth combined with SpaceBetween places the label column at the start edge
            // and the amount column at the end edge of the row.
            Arrangement.HorizontalOrVertical rowArrangement = arrangement.getSpaceBetween();
            restarted.startReplaceableGroup(693286680);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, alignment.getTop(), restarted, 6);
            restarted.startReplaceableGroup(-1323940314);
            int keyHash2 = ComposablesKt.getCurrentCompositeKeyHash(restarted, 0);
            CompositionLocalMap localMap2 = restarted.getCurrentCompositionLocalMap();
            Function0<ComposeUiNode> constructor2 = node.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer2 = LayoutKt.modifierMaterializerOf(rowModifier);
            if (!(restarted.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            restarted.startReusableNode();
            if (restarted.getInserting()) {
                restarted.createNode(constructor2);
            } else {
                restarted.useNode();
            }
            Composer updater2 = Updater.a(restarted);
            Updater.b(updater2, rowPolicy, node.getSetMeasurePolicy());
            Updater.b(updater2, localMap2, node.getSetResolvedCompositionLocals());
            Function2<ComposeUiNode, Integer, Unit> setKeyHash2 = node.getSetCompositeKeyHash();
            if (updater2.getInserting() || !Intrinsics.areEqual(updater2.rememberedValue(), Integer.valueOf(keyHash2))) {
                updater2.updateRememberedValue(Integer.valueOf(keyHash2));
                updater2.apply(Integer.valueOf(keyHash2), setKeyHash2);
            }
            materializer2.invoke(n0.p2_2.<SkippableUpdater<ComposeUiNode>>c(restarted), restarted, 0);
            restarted.startReplaceableGroup(2058660585);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // columnSpacing (5) feeds both the label column and the amount column, which keeps the
            // two at the same vertical step so each label lines up with its amount.
            float columnSpacing = 5;
            Arrangement.HorizontalOrVertical labelSpacing = (Arrangement.HorizontalOrVertical) x.c_2.a.n(Dp.l(columnSpacing)).getR();
            Alignment.Horizontal start = alignment.getStart();
            restarted.startReplaceableGroup(-483455358);
            // The label column is aligned at the start. Its children must be emitted under the
            // same conditions and in the same order as the amount column's: discount, points
            // earned, subtotal. Adding a line to one column without the other misaligns every line
            // below it.
            MeasurePolicy labelPolicy = ColumnKt.columnMeasurePolicy(labelSpacing, start, restarted, 54);
            restarted.startReplaceableGroup(-1323940314);
            int keyHash3 = ComposablesKt.getCurrentCompositeKeyHash(restarted, 0);
            CompositionLocalMap localMap3 = restarted.getCurrentCompositionLocalMap();
            Function0<ComposeUiNode> constructor3 = node.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer3 = LayoutKt.modifierMaterializerOf(modifier);
            if (!(restarted.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            restarted.startReusableNode();
            if (restarted.getInserting()) {
                restarted.createNode(constructor3);
            } else {
                restarted.useNode();
            }
            Composer updater3 = Updater.a(restarted);
            Updater.b(updater3, labelPolicy, node.getSetMeasurePolicy());
            Updater.b(updater3, localMap3, node.getSetResolvedCompositionLocals());
            Function2<ComposeUiNode, Integer, Unit> setKeyHash3 = node.getSetCompositeKeyHash();
            if (updater3.getInserting() || !Intrinsics.areEqual(updater3.rememberedValue(), Integer.valueOf(keyHash3))) {
                updater3.updateRememberedValue(Integer.valueOf(keyHash3));
                updater3.apply(Integer.valueOf(keyHash3), setKeyHash3);
            }
            materializer3.invoke(n0.p2_2.<SkippableUpdater<ComposeUiNode>>c(restarted), restarted, 0);
            restarted.startReplaceableGroup(2058660585);
            restarted.startReplaceableGroup(-2081929274);
            // The discount and points labels use the same flags as their amounts in the other
            // column, so a discount of 0.00 hides both the label and the amount.
            if (hasDiscount) {
                String discountLabel = StringResources_androidKt.stringResource(R.string.discount, restarted, 6);
                TextStyle discountLabelStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_color, restarted, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
                restarted.startReplaceableGroup(-2081921355);
                long discountLabelSize = new o2.d_2((Density) restarted.consume(CompositionLocalsKt.getLocalDensity())).I(DimensionResources_androidKt.dimensionResource(R.dimen.text_14, restarted, 6));
                restarted.endReplaceableGroup();
                TextKt.Text(discountLabel, null, 0L, discountLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, discountLabelStyle, restarted, 0, 0, 65526);
            }
            restarted.endReplaceableGroup();
            restarted.startReplaceableGroup(-2081916375);
            if (hasPointsEarned) {
                String pointsLabel = StringResources_androidKt.stringResource(R.string.points_earned, restarted, 6);
                TextStyle pointsLabelStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_color, restarted, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
                restarted.startReplaceableGroup(-2081908363);
                long pointsLabelSize = new o2.d_2((Density) restarted.consume(CompositionLocalsKt.getLocalDensity())).I(DimensionResources_androidKt.dimensionResource(R.dimen.text_14, restarted, 6));
                restarted.endReplaceableGroup();
                TextKt.Text(pointsLabel, null, 0L, pointsLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, pointsLabelStyle, restarted, 0, 0, 65526);
            }
            restarted.endReplaceableGroup();
            // The subtotal label is unconditional inside the totals row. Whenever the row shows, a
            // subtotal appears even if it is zero, for example when only points earned is
            // positive.
            String subtotalLabel = StringResources_androidKt.stringResource(R.string.subtotal, restarted, 6);
            TextStyle subtotalLabelStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_color, restarted, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            restarted.startReplaceableGroup(-2081897419);
            long subtotalLabelSize = new o2.d_2((Density) restarted.consume(CompositionLocalsKt.getLocalDensity())).I(DimensionResources_androidKt.dimensionResource(R.dimen.text_14, restarted, 6));
            restarted.endReplaceableGroup();
            TextKt.Text(subtotalLabel, null, 0L, subtotalLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtotalLabelStyle, restarted, 0, 0, 65526);
            // Closes the label column before the amount column opens; both are children of the
            // same row.
            restarted.endReplaceableGroup();
            restarted.endNode();
            restarted.endReplaceableGroup();
            restarted.endReplaceableGroup();
            Arrangement.HorizontalOrVertical amountSpacing = (Arrangement.HorizontalOrVertical) x.c_2.a.n(Dp.l(columnSpacing)).getR();
            // End alignment keeps the amounts flush with the column's end edge.
            Alignment.Horizontal amountAlignment = alignment.getEnd();
            restarted.startReplaceableGroup(-483455358);
            MeasurePolicy amountPolicy = ColumnKt.columnMeasurePolicy(amountSpacing, amountAlignment, restarted, 54);
            restarted.startReplaceableGroup(-1323940314);
            int keyHash4 = ComposablesKt.getCurrentCompositeKeyHash(restarted, 0);
            CompositionLocalMap localMap4 = restarted.getCurrentCompositionLocalMap();
            Function0<ComposeUiNode> constructor4 = node.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer4 = LayoutKt.modifierMaterializerOf(modifier);
            if (!(restarted.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            restarted.startReusableNode();
            if (restarted.getInserting()) {
                restarted.createNode(constructor4);
            } else {
                restarted.useNode();
            }
            Composer updater4 = Updater.a(restarted);
            Updater.b(updater4, amountPolicy, node.getSetMeasurePolicy());
            Updater.b(updater4, localMap4, node.getSetResolvedCompositionLocals());
            Function2<ComposeUiNode, Integer, Unit> setKeyHash4 = node.getSetCompositeKeyHash();
            if (updater4.getInserting() || !Intrinsics.areEqual(updater4.rememberedValue(), Integer.valueOf(keyHash4))) {
                updater4.updateRememberedValue(Integer.valueOf(keyHash4));
                updater4.apply(Integer.valueOf(keyHash4), setKeyHash4);
            }
            materializer4.invoke(n0.p2_2.<SkippableUpdater<ComposeUiNode>>c(restarted), restarted, 0);
            restarted.startReplaceableGroup(2058660585);
            restarted.startReplaceableGroup(-2081887239);
            if (hasDiscount) {
                // The discount is passed to formatPrice exactly as item.discount() returns it,
                // with no sign change.
                String discountAmount = DateFormatter.formatPrice(item.discount(), item.currency());
                TextStyle discountAmountStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_color, restarted, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
                restarted.startReplaceableGroup(-2081878731);
                long discountAmountSize = new o2.d_2((Density) restarted.consume(CompositionLocalsKt.getLocalDensity())).I(DimensionResources_androidKt.dimensionResource(R.dimen.text_14, restarted, 6));
                restarted.endReplaceableGroup();
                TextKt.Text(discountAmount, null, 0L, discountAmountSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, discountAmountStyle, restarted, 0, 0, 65526);
            }
            restarted.endReplaceableGroup();
            restarted.startReplaceableGroup(-2081873765);
            if (hasPointsEarned) {
                // Points earned, like points spent, are printed raw with String.valueOf.
                String pointsAmount = String.valueOf(item.pointsEarned());
                TextStyle pointsAmountStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_color, restarted, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
                restarted.startReplaceableGroup(-2081866187);
                long pointsAmountSize = new o2.d_2((Density) restarted.consume(CompositionLocalsKt.getLocalDensity())).I(DimensionResources_androidKt.dimensionResource(R.dimen.text_14, restarted, 6));
                restarted.endReplaceableGroup();
                TextKt.Text(pointsAmount, null, 0L, pointsAmountSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, pointsAmountStyle, restarted, 0, 0, 65526);
            }
            restarted.endReplaceableGroup();
            // The subtotal is formatted in the item's currency and is always present in this
            // column, matching the unconditional subtotal label.
            String subtotalAmount = DateFormatter.formatPrice(item.subtotal(), item.currency());
            TextStyle subtotalAmountStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_color, restarted, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            restarted.startReplaceableGroup(-2081854827);
            long subtotalAmountSize = new o2.d_2((Density) restarted.consume(CompositionLocalsKt.getLocalDensity())).I(DimensionResources_androidKt.dimensionResource(R.dimen.text_14, restarted, 6));
            restarted.endReplaceableGroup();
            TextKt.Text(subtotalAmount, null, 0L, subtotalAmountSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtotalAmountStyle, restarted, 0, 0, 65526);
            // Closes the amount column and then the row, each mirroring its opening chain.
            restarted.endReplaceableGroup();
            restarted.endNode();
            restarted.endReplaceableGroup();
            restarted.endReplaceableGroup();
            restarted.endReplaceableGroup();
            restarted.endNode();
            restarted.endReplaceableGroup();
            restarted.endReplaceableGroup();
        }
        // Closes the outer column opened at the start of the method; these calls run whether or
        // not the totals row was emitted.
        restarted.endReplaceableGroup();
        restarted.endNode();
        restarted.endReplaceableGroup();
        restarted.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // As in OrderServicesView, a null scope means no restart lambda is kept.
        ScopeUpdateScope endRestartGroup = restarted.endRestartGroup();
        if (endRestartGroup != null) {
            // Recomposes this view with the same arguments
            final class RestartServiceDetailsView extends Lambda implements Function2 {
                RestartServiceDetailsView() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object forceArg) {
                    invoke((Composer) composerArg, ((Number) forceArg).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer nextComposer, int force) {
                    // Reruns with the captured item and both section flags, so a restart reuses
                    // the caller's earlier decisions rather than computing new ones.
                    OrderServicesViewKt.ServiceDetailsView(item, showCharges, showTotals, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            }
            endRestartGroup.updateScope(new RestartServiceDetailsView());
        }
    }

    /**
     * Draws one full-width row with the label at the start and the amount at the end, both in
     * text_color at the text_14 size. Unlike the other two composables, it compares its arguments
     * and can skip its whole body when both strings are unchanged.
     */
    public static final void ServiceRow(final String label, final String amount, Composer composer, final int changed) {
        int labelFlags = changed;
        Composer restarted = composer.startRestartGroup(766036311);
        // Mark which arguments changed so the row can be skipped when nothing did
        if ((changed & 14) == 0) {
            // Bits 1 to 3 (mask 14) describe label. When the caller left them at 0, label is
            // compared with its remembered value: a different value adds 4, an equal one adds 2.
            labelFlags = (restarted.changed(label) ? 4 : 2) | changed;
        }
        // Bits 4 to 6 (mask 112) do the same for amount, adding 32 when it differs and 16 when it
        // is equal; bits the caller already set are kept as they are.
        int dirty = (changed & 112) == 0 ? labelFlags | (restarted.changed(amount) ? 32 : 16) : labelFlags;
        // Mask 91 selects bits 0, 1, 3, 4 and 6. With changed 0 and both strings equal, dirty is 2
        // | 16 = 18, and the body is skipped while the composer is skipping. If amount differs,
        // dirty is 2 | 32 = 34 and 34 & 91 = 2, so the row recomposes. A changed label gives 4 |
        // 16 = 20 and 20 & 91 = 16, which also recomposes.
        if ((dirty & 91) == 18 && restarted.getSkipping()) {
            // skipToGroupEnd leaves the existing row untouched; endRestartGroup below still runs,
            // so the restart lambda is registered on both paths.
            restarted.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(766036311, dirty, -1, "com.mirotra.customer.core.history.View.ServiceRow (OrderServicesView.kt:197)");
            }
            // fillMaxWidth at 1.0f, then n_2.m with 2 as the fourth of its four values and zero
            // elsewhere.
            Modifier rowModifier = androidx.compose.foundation.layout.n_2.m(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 0.0f, 0.0f, 0.0f, Dp.l(2), 7, null);
            Arrangement.HorizontalOrVertical rowArrangement = Arrangement.INSTANCE.getSpaceBetween();
            restarted.startReplaceableGroup(693286680);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, Alignment.Companion.getTop(), restarted, 6);
            restarted.startReplaceableGroup(-1323940314);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(restarted, 0);
            CompositionLocalMap localMap = restarted.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0<ComposeUiNode> constructor = node.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.modifierMaterializerOf(rowModifier);
            if (!(restarted.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            restarted.startReusableNode();
            if (restarted.getInserting()) {
                restarted.createNode(constructor);
            } else {
                restarted.useNode();
            }
            Composer updater = Updater.a(restarted);
            Updater.b(updater, rowPolicy, node.getSetMeasurePolicy());
            Updater.b(updater, localMap, node.getSetResolvedCompositionLocals());
            Function2<ComposeUiNode, Integer, Unit> setKeyHash = node.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(keyHash))) {
                updater.updateRememberedValue(Integer.valueOf(keyHash));
                updater.apply(Integer.valueOf(keyHash), setKeyHash);
            }
            materializer.invoke(n0.p2_2.<SkippableUpdater<ComposeUiNode>>c(restarted), restarted, 0);
            restarted.startReplaceableGroup(2058660585);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            TextStyle labelStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_color, restarted, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            restarted.startReplaceableGroup(-410710870);
            long labelSize = new o2.d_2((Density) restarted.consume(CompositionLocalsKt.getLocalDensity())).I(DimensionResources_androidKt.dimensionResource(R.dimen.text_14, restarted, 6));
            restarted.endReplaceableGroup();
            // dirty & 14 passes the label's slot unchanged as the flags for Text's first argument.
            TextKt.Text(label, null, 0L, labelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, restarted, dirty & 14, 0, 65526);
            TextStyle amountStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_color, restarted, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            restarted.startReplaceableGroup(-410703478);
            long amountSize = new o2.d_2((Density) restarted.consume(CompositionLocalsKt.getLocalDensity())).I(DimensionResources_androidKt.dimensionResource(R.dimen.text_14, restarted, 6));
            restarted.endReplaceableGroup();
            // (dirty >> 3) & 14 moves amount's slot down into the first-argument position, so Text
            // receives amount's change state as its own first parameter. For example, dirty 34
            // gives (34 >> 3) & 14 = 4, and dirty 18 gives 2.
            TextKt.Text(amount, null, 0L, amountSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, amountStyle, restarted, (dirty >> 3) & 14, 0, 65526);
            restarted.endReplaceableGroup();
            restarted.endNode();
            restarted.endReplaceableGroup();
            restarted.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Reached on both the skip path and the compose path.
        ScopeUpdateScope endRestartGroup = restarted.endRestartGroup();
        if (endRestartGroup != null) {
            // Recomposes this row with the same arguments
            final class RestartServiceRow extends Lambda implements Function2 {
                RestartServiceRow() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object forceArg) {
                    invoke((Composer) composerArg, ((Number) forceArg).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer nextComposer, int force) {
                    // Reruns with the captured label and amount, passing changed | 1 through
                    // updateChangedFlags; the force argument is not used.
                    OrderServicesViewKt.ServiceRow(label, amount, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            }
            endRestartGroup.updateScope(new RestartServiceRow());
        }
    }
}
