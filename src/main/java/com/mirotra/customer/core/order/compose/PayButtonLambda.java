/*
 * Draws the pay button's label: the pay string in text_white, with every other text option left at
 * the value passed here. OrderHistoryComposables wraps the shared INSTANCE under key -1630585300,
 * matching the key this file passes to n_2.S. invoke casts its three arguments before calling
 * render.
 */
package com.mirotra.customer.core.order.compose;

import al.q_2;

import bl.o_2;
import bl.p_2;

import com.yumasoft.ypos.tilitesto.customer.R;

import l0.s1_2;

import n0.k_2;
import n0.n_2;

import ok.t_2;

import x.k0_2;

import y1.h_2;

/* compiled from: OrderHistoryScreen.kt */
final class PayButtonLambda extends p_2 implements q_2 {
    public static final PayButtonLambda INSTANCE = new PayButtonLambda();

    PayButtonLambda() {
        super(3);
    }

    public final void render(k0_2 $this$Button, k_2 composer, int changed) {
        o_2.g($this$Button, "$this$Button");
        // Returns early via composer.C() when changed masked with 81 equals 16 and composer.v() is
        // true, so the label is not emitted on that pass.
        if ((changed & 81) == 16 && composer.v()) {
            composer.C();
            return;
        }
        if (n_2.G()) {
            n_2.S(-1630585300, changed, -1, "com.mirotra.customer.core.order.compose.ComposableSingletons$OrderHistoryScreenKt.lambda-3.<anonymous> (OrderHistoryScreen.kt:355)");
        }
        s1_2.a(h_2.a(R.string.pay, composer, 6), null, y1.b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
        if (n_2.G()) {
            n_2.R();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        render((k0_2) obj, (k_2) obj2, ((Number) obj3).intValue());
        return t_2.a;
    }
}
