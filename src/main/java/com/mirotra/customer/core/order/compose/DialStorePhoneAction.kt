/*
 * Dials the phone number of the store in the order the view model currently holds, going through
 * the navigator with the context used as the activity.
 */
package com.mirotra.customer.core.order.compose

import android.content.Context
import com.mirotra.customer.core.base.activities.BaseActivity
import com.mirotra.customer.core.common.helpers.Navigator
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import com.mirotra.customer.core.order.vo.HistoryOrderVo

/**
 * Dials the phone number of the store of the current order.
 */
internal class DialStorePhoneAction(
    private val context: Context?,
    private val viewModel: OrderHistoryViewModel
) : () -> Unit {
    override fun invoke() {
        dialStorePhone()
    }

    private fun dialStorePhone() {
        // The context must be a non-null BaseActivity, because the cast throws for anything else.
        // A missing order, store or phone passes an empty number.
        Navigator.dial(
            context as BaseActivity,
            (viewModel.getOrderData().value as HistoryOrderVo?)?.store?.phone ?: ""
        )
    }
}
