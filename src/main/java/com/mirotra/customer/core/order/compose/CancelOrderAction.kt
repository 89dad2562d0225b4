/*
 * Shows a confirmation dialog titled with the cancel-order string, and cancels the order through
 * the view model when the dialog's listener fires.
 */
package com.mirotra.customer.core.order.compose

import android.content.Context
import android.content.DialogInterface
import com.mirotra.customer.core.common.helpers.DialogHelper
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import com.yumasoft.ypos.tilitesto.customer.R

/**
 * Asks for confirmation and cancels the order.
 */
internal class CancelOrderAction(
    private val context: Context?,
    private val viewModel: OrderHistoryViewModel
) : () -> Unit {
    override fun invoke() {
        cancelOrder()
    }

    private fun cancelOrder() {
        // A null context skips the dialog, so invoking the action does nothing.
        if (context != null) {
            DialogHelper.showConfirmDialog(
                context,
                context.getString(R.string.cancel_order),
                "",
                DialogInterface.OnClickListener { dialog, which ->
                    confirmCancel(viewModel, dialog, which)
                }
            )
        }
    }

    /**
     * Cancellation goes through the view model alone. The dialog and which arguments do not change
     * what happens, so every call of the listener cancels.
     */
    private fun confirmCancel(
        viewModel: OrderHistoryViewModel,
        dialog: DialogInterface,
        which: Int
    ) {
        viewModel.cancelOrder()
    }
}
