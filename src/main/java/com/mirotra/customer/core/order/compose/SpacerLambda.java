/*
 * Emits a single p0_2.a element whose modifier comes from q_2.i applied to d_2.a_5 and h_2.l(6).
 * Its receiver is a y.b_2, named $this$item, rather than the k0_2 that the button bodies take.
 * OrderHistoryComposables wraps it under key -63186232 as spacerItemContent.
 */
package com.mirotra.customer.core.order.compose;

import al.q_2;

import androidx.compose.ui.d_2;

import bl.o_2;
import bl.p_2;

import n0.k_2;
import n0.n_2;

import o2.h_2;

import ok.t_2;

import x.p0_2;

/* compiled from: OrderHistoryScreen.kt */
final class SpacerLambda extends p_2 implements q_2 {
    public static final SpacerLambda INSTANCE = new SpacerLambda();

    SpacerLambda() {
        super(3);
    }

    public final void render(y.b_2 $this$item, k_2 composer, int changed) {
        o_2.g($this$item, "$this$item");
        // Returns early via composer.C() when changed masked with 81 equals 16 and composer.v() is
        // true, so p0_2.a is not called on that pass.
        if ((changed & 81) == 16 && composer.v()) {
            composer.C();
            return;
        }
        if (n_2.G()) {
            n_2.S(-63186232, changed, -1, "com.mirotra.customer.core.order.compose.ComposableSingletons$OrderHistoryScreenKt.lambda-6.<anonymous> (OrderHistoryScreen.kt:414)");
        }
        p0_2.a(androidx.compose.foundation.layout.q_2.i(d_2.a_5, h_2.l(6)), composer, 6);
        if (n_2.G()) {
            n_2.R();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        render((y.b_2) obj, (k_2) obj2, ((Number) obj3).intValue());
        return t_2.a;
    }
}
