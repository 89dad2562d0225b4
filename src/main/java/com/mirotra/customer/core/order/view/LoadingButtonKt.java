/*
 * LoadingButton draws a full-width button that runs onClick, but only while active is true; when
 * active is false nothing is drawn. The button body comes from
 * LoadingButtonSingletons.INSTANCE.getContent(). When restarted.A() returns a scope, a Recompose
 * callback is registered that calls the function again with the same active, onClick and text.
 */
package com.mirotra.customer.core.order.view;

import g0.u_2;

import n0.d2_2;
import n0.n2_2;

import ok.t_2;

public final class LoadingButtonKt {

    public static final void LoadingButton(final boolean active, final al.a_2 onClick, final String text, n0.k_2 composer, final int changed) {
        int dirty = changed;
        bl.o_2.g(onClick, "onClick");
        bl.o_2.g(text, "text");
        n0.k_2 restarted = composer.s(1330886842);
        // Bits 0xE hold active's entry and bits 0x70 hold onClick's: 4 or 2 from
        // restarted.c(active), and 32 or 16 from restarted.l(onClick). With changed = 0 and both
        // calls false, dirty is 2 | 16 = 0x12, which meets the 0x5B mask test below, so the body
        // is skipped when restarted.v() is true.
        if ((changed & 0xE) == 0x0) {
            dirty = (restarted.c(active) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0x0) {
            dirty |= restarted.l(onClick) ? 32 : 16;
        }
        if ((dirty & 0x5B) == 0x12 && restarted.v()) {
            restarted.C();
        }
        else {
            if (n0.n_2.G()) {
                n0.n_2.S(1330886842, dirty, -1, "com.mirotra.customer.core.order.view.LoadingButton (LoadingButton.kt:20)");
            }
            if (active) {
                u_2.a(onClick, androidx.compose.foundation.layout.q_2.h(androidx.compose.ui.d_2.a_5, 0.0f, 1, null), false,
                        null, null, null, null, null,
                        androidx.compose.foundation.layout.n_2.c(0.0f, o2.h_2.l(16), 1, null), LoadingButtonSingletons.INSTANCE.getContent(), restarted,
                        dirty >> 3 & 0xE | 0x36000030, 252);
            }
            if (n0.n_2.G()) {
                n0.n_2.R();
            }
        }
        final n2_2 scope = restarted.A();
        if (scope != null) {
            final class Recompose extends bl.p_2 implements al.p_2 {
                Recompose() {
                    super(2);
                }

                @Override
                public Object invoke(Object recomposer, Object recomposeChanged) {
                    invoke((n0.k_2) recomposer, ((Number) recomposeChanged).intValue());
                    return t_2.a;
                }

                public final void invoke(n0.k_2 recomposer, int recomposeChanged) {
                    LoadingButtonKt.LoadingButton(active, onClick, text, recomposer, d2_2.a(changed | 1));
                }
            }
            scope.a(new Recompose());
        }
    }
}
