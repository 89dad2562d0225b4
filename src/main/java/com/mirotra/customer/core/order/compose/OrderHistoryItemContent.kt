/*
 * Draws the order status view for a list entry, passing the view model, the expanded-state holder
 * and the status click callback straight through. The body runs when the changed bits masked with
 * 0x51 differ from 0x10 or composer.v() is false, and otherwise only composer.C() is called.
 */
package com.mirotra.customer.core.order.compose

import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import com.mirotra.customer.core.order.compose.OrderComposeBridge.OrderStatusView
import n0.j1_2
import n0.k_2
import n0.n_2
import y.b_2

internal class OrderHistoryItemContent(
    private val viewModel: OrderHistoryViewModel,
    private val expandedState: j1_2<Boolean>,
    private val onStatusClick: () -> Unit
) : (b_2, k_2, Int) -> Unit {
    override fun invoke(item: b_2, composer: k_2, changed: Int) {
        if ((changed and 0x51) != 0x10 || !composer.v()) {
            if (n_2.G()) {
                n_2.S(-50373596, changed, -1, "com.mirotra.customer.core.order.compose.OrderHistoryContent.<anonymous>.<anonymous> (OrderHistoryScreen.kt:239)")
            }
            OrderStatusView(viewModel, expandedState, onStatusClick, composer, 8, 0)
            if (n_2.G()) {
                n_2.R()
            }
        } else {
            composer.C()
        }
    }
}
