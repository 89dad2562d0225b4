/*
 * Forwards a click to the view model's secondary action and holds no state besides the view model.
 */
package com.mirotra.customer.core.order.compose

import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel

internal class SecondaryOrderAction(
    private val viewModel: OrderHistoryViewModel
) : () -> Unit {
    override fun invoke() {
        secondaryAction()
    }

    private fun secondaryAction() {
        viewModel.onSecondaryAction()
    }
}
