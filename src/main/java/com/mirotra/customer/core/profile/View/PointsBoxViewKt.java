/*
 * Renders a tappable points card: an icon with a title, a hint string below, and, when the view
 * model's has-card state is true and a card number is given, a small QR thumbnail built from a
 * fixed URI prefix plus the card number. A remembered boolean holds whether the full-size QR
 * dialog is open. Only three handlers write it: the card click (only when enabled), the thumbnail
 * click and the dialog's close callback. PointsBox passes that flag, the card number and the close
 * callback to QrDialog, which builds a larger code and shows it through QrCodeContent. Both
 * functions register a restart lambda that calls them again with the same arguments.
 */
package com.mirotra.customer.core.profile.View;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import b2.g0_2;

import com.mirotra.customer.core.common.utils.QrCodeUtils;
import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel;
import com.yumasoft.ypos.tilitesto.customer.R;

import g1.n0_2;
import g1.q1_2;
import g1.y0_2;

import l0.i0_2;
import l0.i1_2;
import l0.s1_2;

import n0.d2_2;
import n0.e3_2;
import n0.j1_2;
import n0.n2_2;
import n0.o3_2;
import n0.p2_2;
import n0.t3_2;

import x.j0_2;
import x.k0_2;
import x.l0_2;
import x.p0_2;

/**
 * Holds only static composable functions and two readers of the enabled state. It has no instance
 * state.
 */
public final class PointsBoxViewKt {
    @SuppressLint("ResourceType")
    public static final void PointsBox(j1.c_2 icon, String text, String cardNumber, ProfileViewModel viewModel,
            n0.k_2 parentComposer, int changed) {
        bl.o_2.g(icon, "icon");
        bl.o_2.g(text, "text");
        bl.o_2.g(cardNumber, "cardNumber");
        bl.o_2.g(viewModel, "viewModel");
        n0.k_2 composer = parentComposer.s(317463033);
        if (n0.n_2.G()) {
            n0.n_2.S(317463033, changed, -1, "com.mirotra.customer.core.profile.View.PointsBox (PointsBoxView.kt:47)");
        }
        // Remembered flag telling whether the QR dialog is open.
        composer.e(-774388024);
        Object remembered = composer.f();
        n0.k_2.a_2 composerCompanion = n0.k_2.a;
        // The flag is created only when nothing is remembered yet, so later passes reuse the same
        // object. It starts false, so the dialog is closed on first display.
        if (remembered == composerCompanion.a()) {
            remembered = e3_2.i(Boolean.FALSE, null, 2, null);
            composer.J(remembered);
        }
        j1_2 showQr = (j1_2) remembered;
        composer.O();
        // The enabled state follows the view model's has-card live data, with false passed as the
        // starting value.
        o3_2 qrEnabledState = w0.b_2.a(viewModel.getHasCardLiveData(), Boolean.FALSE, composer, 56);
        androidx.compose.ui.d_2.a_2 modifier = androidx.compose.ui.d_2.a_5;
        long backgroundColor = y1.b_2.a(R.color.homescreen_background, composer, 6);
        // One radius value is shared by the card's background shape and the thumbnail's shape, so
        // a change here reshapes both.
        float cornerRadius = 10;
        androidx.compose.ui.d_2 boxModifier = androidx.compose.foundation.layout.n_2.i(androidx.compose.foundation.layout.q_2.h(androidx.compose.foundation.c_2.a(modifier,
                backgroundColor, c0.g_2.c(o2.h_2.l(cornerRadius))), 0.0F, 1, null), o2.h_2.l(16));
        composer.e(-774375480);
        boolean qrEnabledChanged = composer.R(qrEnabledState);
        Object rememberedClick = composer.f();
        // The handler is rebuilt when the enabled state object changes or when nothing is
        // remembered yet. That way it always closes over the state object of the current pass.
        if (qrEnabledChanged || rememberedClick == composerCompanion.a()) {
            final class BoxClick extends bl.p_2 implements al.a_2 {
                BoxClick() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    invoke_2();
                    return ok.t_2.a;
                }

                public final void invoke_2() {
                    // A tap on the card checks only the enabled state, not whether cardNumber is
                    // empty, so an enabled card with an empty number still opens the dialog.
                    if (PointsBoxViewKt.readQrEnabled(qrEnabledState)) {
                        showQr.setValue(Boolean.TRUE);
                    }
                }
            }
            rememberedClick = new BoxClick();
            composer.J(rememberedClick);
        }
        al.a_2 onBoxClick = (al.a_2) rememberedClick;
        composer.O();
        // The click handler is attached on top of the padded background modifier, so the outer box
        // as a whole is the tap target.
        androidx.compose.ui.d_2 clickableModifier = androidx.compose.foundation.e_2.e(boxModifier, false, null, null, onBoxClick, 7, null);
        // Outer box
        composer.e(733328855);
        a1.b_2.a_2 alignments = a1.b_2.a;
        a1.b_2 boxAlignment = alignments.m();
        // The alias keeps the thumbnail test below reading the same state object that the card
        // click handler captured.
        o3_2 qrState = qrEnabledState;
        t1.d0_2 boxPolicy = androidx.compose.foundation.layout.d_2.g(boxAlignment, false, composer, 0);
        composer.e(-1323940314);
        int boxHash = n0.i_2.a(composer, 0);
        n0.v_2 boxLocals = composer.G();
        v1.g_2.a_2 uiNode = v1.g_2.C0;
        al.a_2 boxConstructor = uiNode.a();
        al.q_2 boxContent = t1.v_2.a(clickableModifier);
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
        // The hash is written again only for a freshly created node or when it differs from the
        // one already stored. The same pattern repeats for the row, column, title row and
        // thumbnail box below.
        if (boxUpdater.n() || !bl.o_2.b(boxUpdater.f(), boxHash)) {
            boxUpdater.J(boxHash);
            boxUpdater.p(boxHash, boxSetHash);
        }
        boxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        androidx.compose.foundation.layout.f_2 boxScope = androidx.compose.foundation.layout.f_2.a;
        // Row holding the points column and the QR code
        androidx.compose.ui.d_2 rowModifier = androidx.compose.foundation.layout.q_2.h(modifier, 0.0F, 1, null);
        x.c_2 arrangement = x.c_2.a;
        x.c_2.f_2 rowArrangement = arrangement.e();
        a1.b_2.c_2 rowAlignment = alignments.h();
        composer.e(693286680);
        t1.d0_2 rowPolicy = j0_2.a(rowArrangement, rowAlignment, composer, 54);
        composer.e(-1323940314);
        int rowHash = n0.i_2.a(composer, 0);
        n0.v_2 rowLocals = composer.G();
        al.a_2 rowConstructor = uiNode.a();
        al.q_2 rowContent = t1.v_2.a(rowModifier);
        if (!(composer.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        composer.u();
        if (composer.n()) {
            composer.D(rowConstructor);
        } else {
            composer.I();
        }
        n0.k_2 rowUpdater = t3_2.a(composer);
        t3_2.b(rowUpdater, rowPolicy, uiNode.c());
        t3_2.b(rowUpdater, rowLocals, uiNode.e());
        al.p_2 rowSetHash = uiNode.b();
        if (rowUpdater.n() || !bl.o_2.b(rowUpdater.f(), rowHash)) {
            rowUpdater.J(rowHash);
            rowUpdater.p(rowHash, rowSetHash);
        }
        rowContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        k0_2 rowScope = l0_2.a;
        // Column with the title row and the hint text
        composer.e(-483455358);
        // The column stacks the title row above the hint text, using the layout's default modifier
        // with no padding of its own.
        t1.d0_2 columnPolicy = x.h_2.a(arrangement.g(), alignments.j(), composer, 0);
        composer.e(-1323940314);
        int columnHash = n0.i_2.a(composer, 0);
        n0.v_2 columnLocals = composer.G();
        al.a_2 columnConstructor = uiNode.a();
        al.q_2 columnContent = t1.v_2.a(modifier);
        if (!(composer.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        composer.u();
        if (composer.n()) {
            composer.D(columnConstructor);
        } else {
            composer.I();
        }
        n0.k_2 columnUpdater = t3_2.a(composer);
        t3_2.b(columnUpdater, columnPolicy, uiNode.c());
        t3_2.b(columnUpdater, columnLocals, uiNode.e());
        al.p_2 columnSetHash = uiNode.b();
        if (columnUpdater.n() || !bl.o_2.b(columnUpdater.f(), columnHash)) {
            columnUpdater.J(columnHash);
            columnUpdater.p(columnHash, columnSetHash);
        }
        columnContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        x.i_2 columnScope = x.j_2.a;
        // Title row: icon and text
        composer.e(693286680);
        t1.d0_2 titlePolicy = j0_2.a(arrangement.f(), alignments.k(), composer, 0);
        composer.e(-1323940314);
        int titleHash = n0.i_2.a(composer, 0);
        n0.v_2 titleLocals = composer.G();
        al.a_2 titleConstructor = uiNode.a();
        al.q_2 titleContent = t1.v_2.a(modifier);
        if (!(composer.y() instanceof n0.e_2)) {
            n0.i_2.c();
        }
        composer.u();
        if (composer.n()) {
            composer.D(titleConstructor);
        } else {
            composer.I();
        }
        n0.k_2 titleUpdater = t3_2.a(composer);
        t3_2.b(titleUpdater, titlePolicy, uiNode.c());
        t3_2.b(titleUpdater, titleLocals, uiNode.e());
        al.p_2 titleSetHash = uiNode.b();
        if (titleUpdater.n() || !bl.o_2.b(titleUpdater.f(), titleHash)) {
            titleUpdater.J(titleHash);
            titleUpdater.p(titleHash, titleSetHash);
        }
        titleContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        // The icon is drawn at size 60 in the primary icon color, with an empty string as its
        // second argument.
        l0.d0_2.a(icon, "", androidx.compose.foundation.layout.q_2.n(modifier, o2.h_2.l(60)),
                y1.b_2.a(R.color.icon_color_primary, composer, 6), composer, 440, 0);
        // A gap of 2 separates the icon from the title, and the gap of 8 after the title ends the
        // row.
        p0_2.a(androidx.compose.foundation.layout.q_2.r(modifier, o2.h_2.l(2)), composer, 6);
        i0_2 theme = i0_2.a;
        int themeChanged = i0_2.b;
        g0_2 titleStyle = theme.c(composer, themeChanged).h();
        long titleColor = y1.b_2.a(R.color.text_color, composer, 6);
        androidx.compose.ui.d_2 titleModifier = rowScope.b(modifier, alignments.h());
        // After bit 0, changed holds three bits per parameter: icon in bits 1-3, text in 4-6,
        // cardNumber in 7-9 and viewModel in 10-12. Shifting by 3 moves text's slot to bits 1-3
        // and cardNumber's slot to bits 4-6.
        int shiftedChanged = changed >> 3;
        // Only text's slot (mask 0xe) is forwarded, because text is the first argument of this
        // call. All other argument slots are left zero.
        s1_2.a(text, titleModifier, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                shiftedChanged & 0xe, 0, 65528);
        p0_2.a(androidx.compose.foundation.layout.q_2.r(modifier, o2.h_2.l(8)), composer, 6);
        // These four calls pair with the group calls that opened the title row. Keep them matched
        // when adding or removing children, or the groups of the column and row around it are
        // closed at the wrong depth.
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        // The hint comes from the points_available_profile string and uses a different theme style
        // and the hint color, placed under the title row.
        String hintText = y1.h_2.a(R.string.points_available_profile, composer, 6);
        g0_2 hintStyle = theme.c(composer, themeChanged).n();
        long hintColor = y1.b_2.a(R.color.text_color_hint, composer, 6);
        s1_2.a(hintText, columnScope.c(modifier, alignments.f()), hintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, hintStyle, composer, 0, 0, 65528);
        // This set closes the text column, and the block after the thumbnail test closes the row
        // and then the outer box.
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        // QR code thumbnail, only with a card number and when enabled
        if ((cardNumber.length() > 0 ? 1 : 0) != 0 && isQrEnabled(qrState)) {
            // The thumbnail and the dialog build their codes from the same prefix and card number,
            // so both encode the same text. Only the boolean second argument differs: TRUE here
            // and FALSE in QrDialog.
            Bitmap bitmap = QrCodeUtils.createQrCode("ypos://c/" + cardNumber, Boolean.TRUE);
            // The shape is applied twice, once to clip and once with the accent background, before
            // padding_xsmall is added. The frame's corners therefore match the card's radius.
            androidx.compose.ui.d_2 qrModifier = rowScope.b(androidx.compose.foundation.layout.n_2.i(androidx.compose.foundation.c_2.a(d1.e_2.a(modifier,
                    c0.g_2.e(o2.h_2.l(cornerRadius), 0.0F, 0.0F, o2.h_2.l(cornerRadius), 6, null)), y1.b_2.a(R.color.accent, composer, 6),
                    c0.g_2.e(o2.h_2.l(cornerRadius), 0.0F, 0.0F, o2.h_2.l(cornerRadius), 6, null)),
                    y1.f_2.a(R.dimen.padding_xsmall, composer, 6)), alignments.h());
            composer.e(733328855);
            t1.d0_2 qrPolicy = androidx.compose.foundation.layout.d_2.g(alignments.m(), false, composer, 0);
            composer.e(-1323940314);
            int qrHash = n0.i_2.a(composer, 0);
            n0.v_2 qrLocals = composer.G();
            al.a_2 qrConstructor = uiNode.a();
            al.q_2 qrContent = t1.v_2.a(qrModifier);
            if (!(composer.y() instanceof n0.e_2)) {
                n0.i_2.c();
            }
            composer.u();
            if (composer.n()) {
                composer.D(qrConstructor);
            } else {
                composer.I();
            }
            n0.k_2 qrUpdater = t3_2.a(composer);
            t3_2.b(qrUpdater, qrPolicy, uiNode.c());
            t3_2.b(qrUpdater, qrLocals, uiNode.e());
            al.p_2 qrSetHash = uiNode.b();
            if (qrUpdater.n() || !bl.o_2.b(qrUpdater.f(), qrHash)) {
                qrUpdater.J(qrHash);
                qrUpdater.p(qrHash, qrSetHash);
            }
            qrContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            bl.o_2.d(bitmap);
            // The bitmap is wrapped as an image and then as a painter with default offset and size
            // arguments, so the whole bitmap is drawn.
            g1.t3_2 qrImage = n0_2.c(bitmap);
            j1.a_2 qrPainter = new j1.a_2(qrImage, 0L, 0L, 6, null);
            // The tint uses the accent color with a fixed blend value, so the thumbnail's look
            // follows the accent resource.
            q1_2 qrTint = q1_2.b.a(y1.b_2.a(R.color.accent, composer, 6), y0_2.a.b());
            androidx.compose.ui.d_2 qrImageModifier = androidx.compose.foundation.layout.q_2.n(modifier, o2.h_2.l(72));
            composer.e(968542958);
            Object rememberedQrClick = composer.f();
            // This handler is remembered once with no keys, because it only writes showQr, which
            // is itself remembered once and keeps its identity.
            if (rememberedQrClick == composerCompanion.a()) {
                final class QrClick extends bl.p_2 implements al.a_2 {
                    QrClick() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        invoke_2();
                        return ok.t_2.a;
                    }

                    public final void invoke_2() {
                        // There is no enabled check here, because the thumbnail exists only in
                        // passes where the state was true and the card number non-empty.
                        showQr.setValue(Boolean.TRUE);
                    }
                }
                rememberedQrClick = new QrClick();
                composer.J(rememberedQrClick);
            }
            al.a_2 onQrClick = (al.a_2) rememberedQrClick;
            composer.O();
            u.s_2.a(qrPainter, "qr", androidx.compose.foundation.e_2.e(qrImageModifier, false, null, null, onQrClick, 7, null), null, null,
                    0.0F, qrTint, composer, 56, 56);
            composer.O();
            composer.P();
            composer.O();
            composer.O();
        }
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        // The open flag is read after the layout, so the dialog call below receives the value
        // current for this pass.
        boolean booleanValue = (Boolean) showQr.getValue();
        composer.e(-774289822);
        Object rememberedClose = composer.f();
        // Like the thumbnail handler, the close handler is built once, because its only dependency
        // is the remembered flag.
        if (rememberedClose == composerCompanion.a()) {
            final class CloseDialog extends bl.p_2 implements al.a_2 {
                CloseDialog() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    invoke_2();
                    return ok.t_2.a;
                }

                public final void invoke_2() {
                    showQr.setValue(Boolean.FALSE);
                }
            }
            rememberedClose = new CloseDialog();
            composer.J(rememberedClose);
        }
        al.a_2 onClose = (al.a_2) rememberedClose;
        composer.O();
        // The value 0x180 fills QrDialog's onClose slot (bits 7-9), so its test against 0x380 is
        // nonzero and it skips its own check of the callback. cardNumber's slot comes from bits
        // 4-6 of shiftedChanged, and show's slot stays zero, so QrDialog checks show on every
        // call.
        QrDialog(booleanValue, cardNumber, onClose, composer, shiftedChanged & 0x70 | 0x180);
        if (n0.n_2.G()) {
            n0.n_2.R();
        }
        // When a scope is returned, it receives a lambda that calls PointsBox again with the same
        // four captured arguments and passes changed | 1 through d2_2.a.
        n2_2 endScope = composer.A();
        if (endScope != null) {
            final class PointsBoxRestart extends bl.p_2 implements al.p_2 {
                PointsBoxRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object nextComposer, Object flags) {
                    invoke((n0.k_2) nextComposer, ((Number) flags).intValue());
                    return ok.t_2.a;
                }

                public final void invoke(n0.k_2 nextComposer, int flags) {
                    PointsBoxViewKt.PointsBox(icon, text, cardNumber, viewModel, nextComposer, d2_2.a(changed | 1));
                }
            }
            endScope.a(new PointsBoxRestart());
        }
    }

    /**
     * This unboxes the state's Boolean, so a null value would throw NullPointerException here
     * rather than read as false.
     */
    private static final boolean isQrEnabled(o3_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * Shows the full-size QR dialog only when show is true, passing onClose as the dialog call's
     * first argument. With show false, the body still builds the bitmap but adds no dialog.
     */
    public static final void QrDialog(boolean show, String cardNumber, al.a_2 onClose, n0.k_2 parentComposer, int changed) {
        bl.o_2.g(cardNumber, "cardNumber");
        bl.o_2.g(onClose, "onClose");
        n0.k_2 composer = parentComposer.s(-235400383);
        // dirty starts from the caller's flags and gains per-argument bits for any slot the caller
        // left zero.
        int dirty;
        // Each argument owns a three-bit slot: show uses mask 0xe, cardNumber 0x70 and onClose
        // 0x380. An empty slot is filled from the composer's check, with 4, 32 or 256 on one
        // outcome and 2, 16 or 128 on the other.
        if ((changed & 0xe) == 0) {
            dirty = (composer.c(show) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.R(cardNumber) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer.l(onClose) ? 256 : 128;
        }
        // Skip when no argument changed and skipping is allowed
        if ((dirty & 0x2db) == 146 && composer.v()) {
            composer.C();
        } else {
            if (n0.n_2.G()) {
                n0.n_2.S(-235400383, dirty, -1, "com.mirotra.customer.core.profile.View.QrDialog (PointsBoxView.kt:128)");
            }
            // The bitmap is built on every pass that is not skipped, before show is tested, and is
            // captured by the content lambda below.
            Bitmap qrBitmap = QrCodeUtils.createQrCode("ypos://c/" + cardNumber, Boolean.FALSE);
            if (show) {
                final class QrDialogContent extends bl.p_2 implements al.p_2 {
                    @Override
                    public Object invoke(Object contentComposer, Object contentChanged) {
                        invoke((n0.k_2) contentComposer, ((Number) contentChanged).intValue());
                        return ok.t_2.a;
                    }

                    public final void invoke(n0.k_2 contentComposer, int contentChanged) {
                        // Mask 0xb keeps bits 0, 1 and 3, so the content is skipped only when
                        // exactly bit 1 remains and contentComposer.v() is true.
                        if ((contentChanged & 0xb) == 2 && contentComposer.v()) {
                            contentComposer.C();
                        } else {
                            if (n0.n_2.G()) {
                                n0.n_2.S(1203271411, contentChanged, -1,
                                        "com.mirotra.customer.core.profile.View.QrDialog.<anonymous> (PointsBoxView.kt:132)");
                            }
                            // The card uses a white background and a shape rounded by
                            // padding_base_side, passed both to the background and as the call's
                            // shape argument. Its content is a QrCodeContent built from this
                            // pass's bitmap and card number.
                            i1_2.a(androidx.compose.foundation.c_2.a(androidx.compose.foundation.layout.q_2.h(androidx.compose.ui.d_2.a_5,
                                    0.0F, 1, null), y1.b_2.a(R.color.white, contentComposer, 6),
                                    c0.g_2.c(y1.f_2.a(R.dimen.padding_base_side, contentComposer, 6))),
                                    c0.g_2.c(y1.f_2.a(R.dimen.padding_base_side, contentComposer, 6)), 0L, 0L, 0.0F, 0.0F, null,
                                    v0.c_2.b(contentComposer, -459939186, true, new QrCodeContent(qrBitmap, cardNumber)), contentComposer,
                                    12582912, 124);
                            if (n0.n_2.G()) {
                                n0.n_2.R();
                            }
                        }
                    }

                    QrDialogContent() {
                        super(2);
                    }
                }
                // Shifting dirty right by 6 and masking with 0xe moves onClose's slot from bits
                // 7-9 to bits 1-3, matching onClose as the first argument here. The value 0x180
                // fills the third argument's slot, which holds the content lambda.
                androidx.compose.ui.window.a_2.a(onClose, null, v0.c_2.b(composer, 1203271411, true, new QrDialogContent()), composer,
                        dirty >> 6 & 0xe | 0x180, 2);
            }
            if (n0.n_2.G()) {
                n0.n_2.R();
            }
        }
        n2_2 endScope = composer.A();
        if (endScope != null) {
            final class QrDialogRestart extends bl.p_2 implements al.p_2 {
                QrDialogRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object nextComposer, Object flags) {
                    invoke((n0.k_2) nextComposer, ((Number) flags).intValue());
                    return ok.t_2.a;
                }

                public final void invoke(n0.k_2 nextComposer, int flags) {
                    // The restart lambda calls QrDialog again with the captured show, cardNumber
                    // and onClose, and passes changed | 1 through d2_2.a.
                    PointsBoxViewKt.QrDialog(show, cardNumber, onClose, nextComposer, d2_2.a(changed | 1));
                }
            }
            endScope.a(new QrDialogRestart());
        }
    }

    /**
     * Delegates to isQrEnabled. BoxClick reads the enabled state through this method.
     */
    public static final boolean readQrEnabled(o3_2 state) {
        return isQrEnabled(state);
    }
}
