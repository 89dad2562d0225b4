/*
 * Handles the server response to a repeat-order request. When the response carries an order, the
 * local order cache is cleared, the current history order is turned into the repeat order via
 * prepareRepeatOrder and saved locally, Success is posted, and the new order is opened. Otherwise
 * a Failed state with a message is posted.
 */
package com.mirotra.customer.core.history.ViewModel

import com.mirotra.customer.core.base.network.PosBaseResponse
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.vo.HistoryOrderVo

internal class RepeatOrderCallback(
    private val viewModel: OrderDetailViewModel
) : (PosBaseResponse<OrderDto?>?) -> Unit {
    override fun invoke(response: PosBaseResponse<OrderDto?>?) {
        val orderDto = response?.result

        if (orderDto != null) { //SUCCESS:
            Application.getInstance().getOrderModel().clearCache()
            Application.getInstance().getOrderModel()
                .saveOrderLocal((viewModel.historyOrder.value as HistoryOrderVo?)?.let { viewModel.prepareRepeatOrder(orderDto, it) })
            viewModel.repeatOrderState.postValue(OrderDetailViewModel.RepeatOrderState.Success)
            NavigationHelper
                .openOrder(viewModel.activity, orderDto.orderId, orderDto.getStoreId(), true, null, false)
        } else {
            // Reached for both a null response and a null result.
            viewModel.repeatOrderState.postValue(OrderDetailViewModel.RepeatOrderState.Failed("Failed to repeat the order."))
        }
    }
}
