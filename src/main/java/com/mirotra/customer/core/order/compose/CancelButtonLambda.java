/*
 * Draws the cancel button's label: the cancel string with padding_small in the first of four
 * padding slots (the other three are 0.0f), styled with the text style read from
 * i0_2.a.c(composer, stableFlags).n(). Unlike the call, pay and repeat buttons, it passes no
 * text_white colour. OrderHistoryComposables wraps the shared INSTANCE under key -998165922,
 * matching the key this file passes to n_2.S.
 */
package com.mirotra.customer.core.order.compose;

import al.q_2;

import androidx.compose.ui.d_2;

import b2.g0_2;

import bl.o_2;
import bl.p_2;

import com.yumasoft.ypos.tilitesto.customer.R;

import l0.i0_2;
import l0.s1_2;

import n0.k_2;
import n0.n_2;

import ok.t_2;

import x.k0_2;

import y1.f_2;
import y1.h_2;

/* compiled from: OrderHistoryScreen.kt */
final class CancelButtonLambda extends p_2 implements q_2 {
    public static final CancelButtonLambda INSTANCE = new CancelButtonLambda();

    CancelButtonLambda() {
        super(3);
    }

    public final void render(k0_2 $this$TextButton, k_2 composer, int changed) {
        o_2.g($this$TextButton, "$this$TextButton");
        // Returns early through composer.C() when changed masked with 81 equals 16 and
        // composer.v() is true.
        if ((changed & 81) == 16 && composer.v()) {
            composer.C();
            return;
        }
        if (n_2.G()) {
            n_2.S(-998165922, changed, -1, "com.mirotra.customer.core.order.compose.ComposableSingletons$OrderHistoryScreenKt.lambda-4.<anonymous> (OrderHistoryScreen.kt:382)");
        }
        int stableFlags = i0_2.b;
        g0_2 textStyle = i0_2.a.c(composer, stableFlags).n();
        s1_2.a(h_2.a(R.string.cancel, composer, 6), androidx.compose.foundation.layout.n_2.m(d_2.a_5, f_2.a(R.dimen.padding_small, composer, 6), 0.0f, 0.0f, 0.0f, 14, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65532);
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
