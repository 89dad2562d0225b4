/*
 * Holds one prebuilt wrapper for each button or item body. Each wrapper is made once, when the
 * class is initialised, by c_2.c from a key and the matching singleton. The getters return them in
 * declaration order: 1 placeholder, 2 call, 3 pay, 4 cancel, 5 repeat order, 6 spacer.
 */
package com.mirotra.customer.core.order.compose;

import al.p_2;
import al.q_2;

import v0.c_2;

public final class OrderHistoryComposables {
    public static final OrderHistoryComposables INSTANCE = new OrderHistoryComposables();

    /**
     * Each key here equals the key the wrapped body passes to n_2.S. The placeholder is the only
     * two-argument al.p_2; the other five are three-argument q_2.
     */
    public static p_2 placeholderContent = c_2.c(-208853005, false, PlaceholderLambda.INSTANCE);

    public static q_2 callButtonContent = c_2.c(1643032067, false, CallButtonLambda.INSTANCE);

    public static q_2 payButtonContent = c_2.c(-1630585300, false, PayButtonLambda.INSTANCE);

    public static q_2 cancelButtonContent = c_2.c(-998165922, false, CancelButtonLambda.INSTANCE);

    public static q_2 repeatOrderButtonContent = c_2.c(1629346410, false, RepeatOrderButtonLambda.INSTANCE);

    public static q_2 spacerItemContent = c_2.c(-63186232, false, SpacerLambda.INSTANCE);

    public final p_2 getLambda_1() {
        return placeholderContent;
    }

    public final q_2 getLambda_2() {
        return callButtonContent;
    }

    public final q_2 getLambda_3() {
        return payButtonContent;
    }

    public final q_2 getLambda_4() {
        return cancelButtonContent;
    }

    public final q_2 getLambda_5() {
        return repeatOrderButtonContent;
    }

    public final q_2 getLambda_6() {
        return spacerItemContent;
    }
}
