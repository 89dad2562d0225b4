/*
 * Decides whether an order's review items still need loading.
 */
package com.mirotra.customer.core.history.ViewModel

import com.mirotra.customer.core.order.vo.HistoryOrderVo

internal fun fetchOrderContinuation(
    orderVo: HistoryOrderVo,
    viewModel: OrderDetailViewModel
) {
    if (orderVo.orderReview == null) {
        viewModel.loadReviewItems(orderVo.store.id, orderVo.orderType.filterValue)
    } else {
        // The order already has a review, so an empty list is posted instead of loading.
        viewModel.reviewItems.postValue(listOf())
    }
}
