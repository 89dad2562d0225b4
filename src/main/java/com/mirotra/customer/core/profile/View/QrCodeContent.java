/*
 * Draws the body of the QR dialog: a white box that fills its width, holding the QR bitmap at size
 * 360 and, placed through the box scope, a label built from a string resource, a space and the
 * card number. QrDialog creates each instance with the bitmap and card number of its pass and
 * hands it over as content. The body is skipped when the flags and the composer allow it.
 */
package com.mirotra.customer.core.profile.View;

import android.graphics.Bitmap;

import com.yumasoft.ypos.tilitesto.customer.R;

import g1.n0_2;

import l0.s1_2;

import n0.p2_2;
import n0.t3_2;

/**
 * A two-argument callable whose bitmap and cardNumber are fixed at construction and read on every
 * invocation.
 */
final class QrCodeContent extends bl.p_2 implements al.p_2 {
    final Bitmap bitmap;
    final String cardNumber;

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((n0.k_2) composer, ((Number) changed).intValue());
        return ok.t_2.a;
    }

    public final void invoke(n0.k_2 composer, int changed) {
        // Mask 0xb keeps bits 0, 1 and 3. For example, changed = 2 can skip if composer.v() is
        // true, but changed = 3 (bit 0 set) always draws.
        if ((changed & 0xb) == 2 && composer.v()) {
            composer.C();
        } else {
            if (n0.n_2.G()) {
                n0.n_2.S(-459939186, changed, -1,
                        "com.mirotra.customer.core.profile.View.QrDialog.<anonymous>.<anonymous> (PointsBoxView.kt:141)");
            }
            a1.b_2.a_2 alignments = a1.b_2.a;
            a1.b_2 boxAlignment = alignments.d();
            androidx.compose.ui.d_2.a_2 modifier = androidx.compose.ui.d_2.a_5;
            androidx.compose.ui.d_2 boxModifier = androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.q_2.h(modifier,
                    0.0F, 1, null), y1.b_2.a(R.color.white, composer, 6), null, 2, null);
            // The fields are copied to locals before the layout, so everything drawn below uses
            // this instance's values.
            Bitmap qrBitmap = bitmap;
            String number = cardNumber;
            // Box with the QR image and the card number
            composer.e(733328855);
            t1.d0_2 boxPolicy = androidx.compose.foundation.layout.d_2.g(boxAlignment, false, composer, 6);
            composer.e(-1323940314);
            int boxHash = n0.i_2.a(composer, 0);
            n0.v_2 boxLocals = composer.G();
            v1.g_2.a_2 uiNode = v1.g_2.C0;
            al.a_2 boxConstructor = uiNode.a();
            al.q_2 boxContent = t1.v_2.a(boxModifier);
            if (!(composer.y() instanceof n0.e_2)) {
                n0.i_2.c();
            }
            composer.u();
            if (composer.n()) {
                composer.D(boxConstructor);
            } else {
                composer.I();
            }
            n0.k_2 boxUpdater = t3_2.a(composer);
            t3_2.b(boxUpdater, boxPolicy, uiNode.c());
            t3_2.b(boxUpdater, boxLocals, uiNode.e());
            al.p_2 boxSetHash = uiNode.b();
            if (boxUpdater.n() || !bl.o_2.b(boxUpdater.f(), boxHash)) {
                boxUpdater.J(boxHash);
                boxUpdater.p(boxHash, boxSetHash);
            }
            boxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            x.d_2 boxScope = androidx.compose.foundation.layout.f_2.a;
            bl.o_2.d(qrBitmap);
            g1.t3_2 qrImage = n0_2.c(qrBitmap);
            // The full-size code is drawn with null in the tint position, unlike the accent-tinted
            // thumbnail in PointsBox.
            u.s_2.a(new j1.a_2(qrImage, 0L, 0L, 6, null), "qr",
                    androidx.compose.foundation.layout.q_2.n(modifier, o2.h_2.l(360)), null, null, 0.0F, null, composer, 440, 120);
            androidx.compose.ui.d_2 numberModifier = androidx.compose.foundation.layout.n_2.i(boxScope.d(modifier, alignments.b()),
                    y1.f_2.a(R.dimen.padding_base_side, composer, 6));
            // The label is the resource string, one space and then the card number, so an empty
            // number leaves the label ending in that space.
            s1_2.a(y1.h_2.a(R.string.addPaymentCardNumber, composer, 6) + " " + number, numberModifier, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068);
            composer.O();
            composer.P();
            composer.O();
            composer.O();
            if (n0.n_2.G()) {
                n0.n_2.R();
            }
        }
    }

    /**
     * The 2 matches the two arguments that invoke takes, just as the zero-argument click handlers
     * in PointsBox pass 0.
     */
    QrCodeContent(Bitmap bitmap, String cardNumber) {
        super(2);
        this.bitmap = bitmap;
        this.cardNumber = cardNumber;
    }
}
