/*
 * Two-argument callable that draws the ic_delete_account drawable, labelled "Delete Car", in the
 * text_color colour. It is sized 24 by 24 and has a trailing value of 8. CarItemSingletons wraps
 * INSTANCE under key 613185694, which must match the S call.
 */
package com.mirotra.customer.core.order.view;

import com.yumasoft.ypos.tilitesto.customer.R;

import g0.g1_2;

import ok.t_2;

final class DeleteIconLambda extends bl.p_2 implements al.p_2 {
    public static final DeleteIconLambda INSTANCE = new DeleteIconLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((n0.k_2) composer, ((Number) changed).intValue());
        return t_2.a;
    }

    public final void invoke(n0.k_2 composer, int changed) {
        // This mask differs from the button lambdas' mask: only changed & 11 equal to 2 allows the
        // C() shortcut. For example, 2 qualifies and 3 does not.
        if ((changed & 11) == 2 && composer.v()) {
            composer.C();

            return;
        }
        if (n0.n_2.G()) {
            n0.n_2.S(613185694, changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$CarItemViewKt.lambda-1.<anonymous> (CarItemView.kt:73)");
        }
        j1.c_2 icon = y1.e_2.d(R.drawable.ic_delete_account, composer, 6);

        long color = y1.b_2.a(R.color.text_color, composer, 6);

        // In the n_2.m call, only the third value is set (8); the others are 0, and 11 is passed
        // with them.
        androidx.compose.ui.d_2 value = androidx.compose.foundation.layout.n_2.m(androidx.compose.ui.d_2.a_5, 0.0F, 0.0F, o2.h_2.l(8), 0.0F, 11, null);

        // iconSize is applied twice, once through q_2.r and once through q_2.i, so both dimensions
        // must be changed together.
        float iconSize = 24;
        g1_2.a(icon, "Delete Car",
                androidx.compose.foundation.layout.q_2.i(androidx.compose.foundation.layout.q_2.r(value, o2.h_2.l(iconSize)),
                o2.h_2.l(iconSize)), color, composer, 440, 0);
        if (n0.n_2.G()) {
            n0.n_2.R();
        }
    }

    DeleteIconLambda() {
        // super(2) matches the two-parameter invoke, not the three used by the button lambdas.
        super(2);
    }
}
