/*
 * Single shared three-argument callable for the add button in the new-car view: it passes the
 * button_add_label_text string and the text_white colour to q2_2.b. AddNewCarViewSingletons wraps
 * INSTANCE under key 391561964, which must stay equal to the key used in the S call below.
 */
package com.mirotra.customer.core.order.view;

import com.yumasoft.ypos.tilitesto.customer.R;

import g0.q2_2;

import ok.t_2;

import x.k0_2;

final class AddButtonLambda extends bl.p_2 implements al.q_2 {
    public static final AddButtonLambda INSTANCE = new AddButtonLambda();

    AddButtonLambda() {
        // The 3 matches the three parameters of the typed invoke.
        super(3);
    }

    public final void invoke(k0_2 button, n0.k_2 composer, int changed) {
        bl.o_2.g(button, "$this$Button");
        // Worked mask: changed 16 or 18 gives 16 after & 81, so the early C() return is taken when
        // v() is true; changed 17 gives 17 and draws normally.
        if ((changed & 81) == 16 && composer.v()) {
            composer.C();
            return;
        }
        // S and R are guarded by the same G() check, so they stay paired; change both guards
        // together.
        if (n0.n_2.G()) {
            n0.n_2.S(391561964, changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$AddNewCarViewKt.lambda-2.<anonymous> (AddNewCarView.kt:222)");
        }

        // Among the three button lambdas in this package, only the string and colour resource ids
        // differ; every other argument is identical.
        q2_2.b(y1.h_2.a(R.string.button_add_label_text, composer, 6), null, y1.b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
        if (n0.n_2.G()) {
            n0.n_2.R();
        }
    }

    @Override
    public Object invoke(Object button, Object composer, Object changed) {
        // The untyped entry point casts each argument and unboxes changed, so a wrong argument
        // type throws ClassCastException.
        invoke((k0_2) button, (n0.k_2) composer, ((Number) changed).intValue());
        return t_2.a;
    }
}
