/*
 * Draws the text of one menu entry: the stored item in R.color.text_color_hint, styled with
 * l1_2.a.c(composer, l1_2.b).b(). invoke casts its three arguments and passes them to Content.
 */
package com.mirotra.customer.core.order.view;

import b2.g0_2;

import com.yumasoft.ypos.tilitesto.customer.R;

import g0.l1_2;
import g0.q2_2;

import ok.t_2;

import x.k0_2;

final class DropdownItemText extends bl.p_2 implements al.q_2 {

    final String $item;

    public final void Content(final k0_2 scope, final n0.k_2 composer, int changed) {
        bl.o_2.g(scope, "$this$DropdownMenuItem");
        // When the low bits of changed equal 0x10 and composer.v() is true, composer.C() runs and
        // no text is drawn in this call; the S and R trace calls are each guarded by n0.n_2.G().
        if ((changed & 0x51) == 0x10) {
            final boolean skipping = composer.v();
            if (skipping) {
                composer.C();
                return;
            }
        }
        if (n0.n_2.G()) {
            n0.n_2.S(-1870064234, changed, -1, "com.mirotra.customer.core.order.view.DropdownMenuSelectorView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DropDownSelectorView.kt:103)");
        }
        final g0_2 style = l1_2.a.c(composer, l1_2.b).b();
        final long color = y1.b_2.a(R.color.text_color_hint, composer, 6);
        q2_2.b($item, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530);
        if (n0.n_2.G()) {
            n0.n_2.R();
        }
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        Content((k0_2) scope, (n0.k_2) composer, ((Number) changed).intValue());
        return t_2.a;
    }

    DropdownItemText(final String $item) {
        super(3);
        this.$item = $item;
    }
}
