/*
 * Forwards a click to the view model's primary action and holds no state besides the view model.
 */
package com.mirotra.customer.core.order.compose

import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel

internal class PrimaryOrderAction(
    private val viewModel: OrderHistoryViewModel
) : () -> Unit {
    override fun invoke() {
        primaryAction()
    }

    private fun primaryAction() {
        viewModel.onPrimaryAction()
    }
}
