/*
 * Requests a load for every order item with a non-empty image id, then posts the built order
 * detail.
 */
package com.mirotra.customer.core.history.ViewModel

import androidx.compose.ui.graphics.ImageBitmap
import com.mirotra.customer.core.order.vo.HistoryOrderVo

internal fun orderImagesContinuation(
    orderVo: HistoryOrderVo,
    viewModel: OrderDetailViewModel
) {
    // Shared by every load, so productImages receives one growing map.
    val bitmaps = mutableMapOf<String, ImageBitmap>()
    for (dish in orderVo.orderItems) {
        val image = dish.image
        if (image != null && image.imageId.isNotEmpty()) {
            viewModel.loadImage(image.imageId, bitmaps)
        }
    }
    viewModel.orderDetail.postValue(viewModel.buildOrderDetail(orderVo))
}
