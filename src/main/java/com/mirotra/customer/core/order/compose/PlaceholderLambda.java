/*
 * Two-argument body that emits nothing: apart from its early-return check and the n_2.S and n_2.R
 * pair guarded by n_2.G(), it draws no content. OrderHistoryComposables wraps it under key
 * -208853005 as placeholderContent.
 */
package com.mirotra.customer.core.order.compose;

import bl.p_2;

import n0.k_2;
import n0.n_2;

import ok.t_2;

/* compiled from: OrderHistoryScreen.kt */
final class PlaceholderLambda extends p_2 implements al.p_2 {
    public static final PlaceholderLambda INSTANCE = new PlaceholderLambda();

    PlaceholderLambda() {
        super(2);
    }

    public final void invoke(k_2 composer, int changed) {
        // Unlike the three-argument bodies, this check masks with 11 and compares the result with
        // 2.
        if ((changed & 11) == 2 && composer.v()) {
            composer.C();
            return;
        }
        if (n_2.G()) {
            n_2.S(-208853005, changed, -1, "com.mirotra.customer.core.order.compose.ComposableSingletons$OrderHistoryScreenKt.lambda-1.<anonymous> (OrderHistoryScreen.kt:138)");
        }
        if (n_2.G()) {
            n_2.R();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((k_2) obj, ((Number) obj2).intValue());
        return t_2.a;
    }
}
