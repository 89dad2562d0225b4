/*
 * Single shared three-argument callable that passes a modifier built with size 24 through q_2.n,
 * the accent colour and a width of 2 to t1_2.a, for use inside a button. LoadingButtonSingletons
 * wraps INSTANCE under key 133395151, the same key passed to S here.
 */
package com.mirotra.customer.core.order.view;

import com.yumasoft.ypos.tilitesto.customer.R;

import g0.t1_2;

import ok.t_2;

import x.k0_2;

final class LoadingIndicatorLambda extends bl.p_2 implements al.q_2 {
    public static final LoadingIndicatorLambda INSTANCE = new LoadingIndicatorLambda();

    LoadingIndicatorLambda() {
        super(3);
    }

    public final void invoke(k0_2 button, n0.k_2 composer, int changed) {
        bl.o_2.g(button, "$this$Button");
        // The same 81/16 mask as the other button lambdas: for example, changed 16 with v() true
        // returns early after C().
        if ((changed & 81) == 16 && composer.v()) {
            composer.C();
            return;
        }
        if (n0.n_2.G()) {
            n0.n_2.S(133395151, changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$LoadingButtonKt.lambda-1.<anonymous> (LoadingButton.kt:27)");
        }

        // Only the size, colour and width are chosen here; 390 and 24 are the flag values passed
        // with them.
        t1_2.a(androidx.compose.foundation.layout.q_2.n(androidx.compose.ui.d_2.a_5, o2.h_2.l(24)), y1.b_2.a(R.color.accent, composer, 6), o2.h_2.l(2), 0L, 0, composer, 390, 24);
        if (n0.n_2.G()) {
            n0.n_2.R();
        }
    }

    @Override
    public Object invoke(Object button, Object composer, Object changed) {
        // The untyped bridge casts the arguments and returns t_2.a, the same as the other lambdas
        // in this package.
        invoke((k0_2) button, (n0.k_2) composer, ((Number) changed).intValue());
        return t_2.a;
    }
}
