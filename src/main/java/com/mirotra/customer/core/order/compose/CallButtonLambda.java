/*
 * Draws the body of the call button: a group whose measure policy is built from the arrangement
 * and alignment below. The group holds a call given the number 2131231198 and the text_white
 * colour, a gap sized by padding_small, and the call_button_label text in text_white.
 * OrderHistoryComposables wraps the shared INSTANCE under key 1643032067, the same key this file
 * passes to n_2.S. invoke casts its three untyped arguments and hands them to render.
 */
package com.mirotra.customer.core.order.compose;

import al.q_2;

import androidx.compose.ui.d_2;

import bl.o_2;
import bl.p_2;

import com.yumasoft.ypos.tilitesto.customer.R;

import l0.s1_2;

import n0.e_2;
import n0.i_2;
import n0.k_2;
import n0.n_2;
import n0.p2_2;
import n0.t3_2;
import n0.v_2;

import ok.t_2;

import t1.d0_2;

import v1.g_2;

import x.c_2;
import x.j0_2;
import x.k0_2;
import x.l0_2;
import x.p0_2;

import y1.f_2;
import y1.h_2;

/* compiled from: OrderHistoryScreen.kt */
final class CallButtonLambda extends p_2 implements q_2 {
    public static final CallButtonLambda INSTANCE = new CallButtonLambda();

    CallButtonLambda() {
        super(3);
    }

    public final void render(k0_2 $this$Button, k_2 composer, int changed) {
        o_2.g($this$Button, "$this$Button");
        // When changed masked with 81 equals 16 and composer.v() is true, it calls composer.C()
        // and returns without emitting anything below.
        if ((changed & 81) == 16 && composer.v()) {
            composer.C();
            return;
        }
        // n_2.S and n_2.R are each called only when n_2.G() is true, so they come as a pair around
        // the body.
        if (n_2.G()) {
            n_2.S(1643032067, changed, -1, "com.mirotra.customer.core.order.compose.ComposableSingletons$OrderHistoryScreenKt.lambda-2.<anonymous> (OrderHistoryScreen.kt:323)");
        }
        a1.b_2.c_2 verticalAlignment = a1.b_2.a.h();
        c_2.f_2 horizontalArrangement = c_2.a.d();
        composer.e(693286680);
        d_2.a_2 modifier = d_2.a_5;
        d0_2 measurePolicy = j0_2.a(horizontalArrangement, verticalAlignment, composer, 54);
        composer.e(-1323940314);
        int compositeKeyHash = i_2.a(composer, 0);
        v_2 localMap = composer.G();
        g_2.a_2 nodeCompanion = g_2.C0;
        al.a_2 nodeFactory = nodeCompanion.a();
        q_2 materializer = t1.v_2.a(modifier);
        if (!(composer.y() instanceof e_2)) {
            i_2.c();
        }
        composer.u();
        // composer.n() chooses between D with the node factory and I; one of the two runs before
        // the updater writes the measure policy and local map.
        if (composer.n()) {
            composer.D(nodeFactory);
        } else {
            composer.I();
        }
        k_2 updater = t3_2.a(composer);
        t3_2.b(updater, measurePolicy, nodeCompanion.c());
        t3_2.b(updater, localMap, nodeCompanion.e());
        al.p_2 setCompositeKeyHash = nodeCompanion.b();
        // The composite key hash is written only when updater.n() is true or the stored value
        // differs, so an unchanged hash is not written again.
        if (updater.n() || !o_2.b(updater.f(), compositeKeyHash)) {
            updater.J(compositeKeyHash);
            updater.p(compositeKeyHash, setCompositeKeyHash);
        }
        materializer.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        l0_2 rowScope = l0_2.a;
        l0.d0_2.a(y1.e_2.d(2131231198, composer, 6), "", null, y1.b_2.a(R.color.text_white, composer, 6), composer, 56, 4);
        p0_2.a(androidx.compose.foundation.layout.q_2.r(modifier, f_2.a(R.dimen.padding_small, composer, 6)), composer, 0);
        s1_2.a(h_2.a(R.string.call_button_label, composer, 6), null, y1.b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
        // These four closing calls mirror, in reverse order, the three composer.e calls and the
        // one composer.u call above, with P in the place that pairs with u.
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        if (n_2.G()) {
            n_2.R();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The third argument arrives boxed and is unboxed through Number; an argument of the wrong
        // type throws ClassCastException.
        render((k0_2) obj, (k_2) obj2, ((Number) obj3).intValue());
        return t_2.a;
    }
}
