/*
 * Lays out a column of order action buttons. Each button is wired to its own action object, built
 * from the view model and, where needed, the context. The column is always emitted, but it holds
 * buttons only when the view model reports actions as visible. Then each of the four buttons
 * appears only when the helper for its state returns VISIBLE: call store from the list state,
 * primary from the header state, cancel from the footer state and secondary from the banner state.
 * Buttons are emitted and stacked in that order, with labels from OrderActionLabels and sizes and
 * colors from app resources.
 */
package com.mirotra.customer.core.order.compose

import android.content.Context
import androidx.compose.foundation.c_2
import androidx.compose.ui.Modifier
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import com.yumasoft.ypos.tilitesto.customer.R
import g0.s_2
import g0.u_2
import n0.i_2
import n0.k_2
import n0.n_2
import n0.o3_2
import n0.p2_2
import n0.t3_2
import o2.h_2
import v1.g_2
import x.m1_2
import y.b_2

/**
 * Renders the order action buttons inside the list.
 */
internal class OrderActionButtons(
    private val viewModel: OrderHistoryViewModel,
    private val listState: o3_2<OrderHistoryViewModel.Visibility>,
    private val context: Context?,
    private val headerState: o3_2<OrderHistoryViewModel.Visibility>,
    private val footerState: o3_2<OrderHistoryViewModel.Visibility>,
    private val bannerState: o3_2<OrderHistoryViewModel.Visibility>
) : (b_2, k_2, Int) -> Unit {
    override fun invoke(item: b_2, composer: k_2, changed: Int) {
        // The body runs when the masked changed bits differ from 0x10 or composer.v() is false;
        // otherwise only composer.C() is called. For example, changed 0x12 masks to 0x10, so it
        // depends on v(), while 0x11 masks to 0x11 and always runs.
        if ((changed and 0x51) != 0x10 || !composer.v()) {
            // The trace start here and the trace end after the body sit behind the same n_2.G()
            // check, so they stay paired.
            if (n_2.G()) {
                n_2.S(435640543, changed, -1, "com.mirotra.customer.core.order.compose.OrderHistoryContent.<anonymous>.<anonymous> (OrderHistoryScreen.kt:299)")
            }

            // Column with action buttons
            val companion = androidx.compose.ui.d_2.a_5
            // The column modifier starts from companion and takes the checkout background color
            // resource, read through the composer.
            val actionColumnModifier = androidx.compose.foundation.layout.n_2.k(
                c_2.b(
                    androidx.compose.foundation.layout.q_2.d(companion, 0.0f, 1, null),
                    y1.b_2.a(R.color.checkout_background, composer, 6),
                    null,
                    2,
                    null
                ),
                0.0f,
                0.0f,
                3,
                null
            )
            val actionColumnArrangement = x.c_2.a.n(h_2.l(6))

            // The opening calls e, e, u and the later e are closed after the buttons by O, P, O, O
            // in reverse order. Adding or removing any of them breaks that pairing.
            composer.e(-483455358)
            val measurePolicy = x.h_2.a(actionColumnArrangement, a1.b_2.a.j(), composer, 6)
            composer.e(-1323940314)
            val compositeKeyHash = i_2.a(composer, 0)
            val localMap = composer.G()
            val nodeFactory = g_2.C0
            val constructor = nodeFactory.a()
            val content = t1.v_2.a(actionColumnModifier)
            if (composer.y() !is n0.e_2) {
                i_2.c()
            }
            composer.u()
            if (composer.n()) {
                composer.D(constructor)
            } else {
                composer.I()
            }
            val updater = t3_2.a(composer)
            t3_2.b(updater, measurePolicy, nodeFactory.c())
            t3_2.b(updater, localMap, nodeFactory.e())
            val setCompositeKeyHash = nodeFactory.b()
            // The key hash is written only when updater.n() is true or updater.f() holds a
            // different value.
            if (updater.n() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.p(compositeKeyHash, setCompositeKeyHash)
            }
            // The column content is invoked before the keyed group that holds the buttons is
            // opened.
            content.invoke(p2_2.a(p2_2.b(composer)), composer, 0)
            composer.e(2058660585)

            // Only an exact true shows the buttons. A null or false value leaves the column
            // without any of the four.
            if (viewModel.getActionsVisible().value == true) {
                // The call-store, primary and cancel buttons each sit in a keyed group that is
                // opened and closed whether or not the button is shown.
                composer.e(987763127)
                val visible = OrderHistoryViewModel.Visibility.VISIBLE
                if (getCallStoreVisibility(listState) == visible) {
                    // The call-store button gets a fixed corner shape, accent colors and the
                    // minimum button height, and dials through DialStorePhoneAction.
                    val shape = c0.g_2.c(h_2.l(21))
                    val buttonModifier = androidx.compose.foundation.layout.q_2.i(
                        androidx.compose.foundation.layout.q_2.h(companion, 0.0f, 1, null),
                        y1.f_2.a(R.dimen.height_button_minimum, composer, 6)
                    )
                    val colors = s_2.a.a(y1.b_2.a(R.color.accent, composer, 6), 0L, 0L, 0L, composer, s_2.l shl 12, 14)
                    u_2.a(
                        DialStorePhoneAction(context, viewModel), buttonModifier, false, null, null, shape, null, colors, null,
                        OrderActionLabels.callStoreLabel(), composer, 805306368, 348
                    )
                }
                composer.O()

                composer.e(987822222)
                if (getPrimaryActionVisibility(headerState) == visible) {
                    // The primary button takes its corners from the order box corner resource
                    // instead of a fixed value, and runs PrimaryOrderAction.
                    val shape = c0.g_2.c(y1.f_2.a(R.dimen.order_box_corner, composer, 6))
                    val buttonModifier = m1_2.a(
                        m1_2.b(
                            androidx.compose.foundation.layout.q_2.i(
                                androidx.compose.foundation.layout.q_2.h(companion, 0.0f, 1, null),
                                y1.f_2.a(R.dimen.height_button_minimum, composer, 6)
                            )
                        )
                    )
                    val colors = s_2.a.a(y1.b_2.a(R.color.accent, composer, 6), 0L, 0L, 0L, composer, s_2.l shl 12, 14)
                    u_2.a(
                        PrimaryOrderAction(viewModel), buttonModifier, false, null, null, shape, null, colors, null,
                        OrderActionLabels.primaryActionLabel(), composer, 805306368, 348
                    )
                }
                composer.O()

                composer.e(987858673)
                if (getCancelVisibility(footerState) == visible) {
                    // The cancel button uses the l0 call with red text colors instead of accent
                    // colors, and CancelOrderAction asks for confirmation before cancelling.
                    val textColors = l0.i_2.a.m(0L, y1.b_2.a(R.color.text_red, composer, 6), 0L, 0L, composer, l0.i_2.o shl 12, 13)
                    val buttonModifier = m1_2.a(
                        m1_2.b(
                            androidx.compose.foundation.layout.q_2.h(
                                androidx.compose.foundation.layout.q_2.i(
                                    companion,
                                    y1.f_2.a(R.dimen.height_button_minimum, composer, 6)
                                ),
                                0.0f,
                                1,
                                null
                            )
                        )
                    )
                    l0.k_2.b(
                        CancelOrderAction(context, viewModel), buttonModifier, false, null, textColors, null, null, null, null,
                        OrderActionLabels.cancelOrderLabel(), composer, 805306368, 492
                    )
                }
                composer.O()

                if (getSecondaryActionVisibility(bannerState) == visible) {
                    // The secondary button comes last, styled like the primary one, and runs
                    // SecondaryOrderAction.
                    val shape = c0.g_2.c(y1.f_2.a(R.dimen.order_box_corner, composer, 6))
                    val buttonModifier = m1_2.a(
                        m1_2.b(
                            androidx.compose.foundation.layout.q_2.i(
                                androidx.compose.foundation.layout.q_2.h(companion, 0.0f, 1, null),
                                y1.f_2.a(R.dimen.height_button_minimum, composer, 6)
                            )
                        )
                    )
                    val colors = s_2.a.a(y1.b_2.a(R.color.accent, composer, 6), 0L, 0L, 0L, composer, s_2.l shl 12, 14)
                    u_2.a(
                        SecondaryOrderAction(viewModel), buttonModifier, false, null, null, shape, null, colors, null,
                        OrderActionLabels.secondaryActionLabel(), composer, 805306368, 348
                    )
                }
            }

            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (n_2.G()) {
                n_2.R()
            }
        } else {
            // Reached only when the masked bits equal 0x10 and composer.v() is true.
            composer.C()
        }
    }
}
