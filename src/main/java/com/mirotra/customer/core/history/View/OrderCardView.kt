/*
 * Draws an order summary card in Compose from an OrderGroupItem's order. It shows a bold number
 * line, then the store name, creation time and status, each only when present. render is the
 * JVM-static entry point that takes a composer and a change mask. It wraps OrderCard in a
 * composable lambda and passes that lambda with the composer to v0.a_2.call.
 */
package com.mirotra.customer.core.history.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import com.yumasoft.ypos.tilitesto.customer.R

/**
 * The card at the top of an order's detail list: its number, store, date and status. render() is
 * how the decompiled list (OrderHistoryListItems) calls it, with its composer.
 */
object OrderCardView {

    @JvmStatic
    fun render(viewModel: OrderHistoryViewModel, item: OrderHistoryViewModel.HistoryItem.OrderGroupItem, composer: n0.k_2, changed: Int) {
        v0.a_2.call(content(item), composer)
    }

    private fun content(item: OrderHistoryViewModel.HistoryItem.OrderGroupItem): @Composable () -> Unit = { OrderCard(item) }

    @Composable
    fun OrderCard(item: OrderHistoryViewModel.HistoryItem.OrderGroupItem) {
        val order = item.order
        Column(
            Modifier.fillMaxWidth()
                .background(colorResource(R.color.homescreen_background), RoundedCornerShape(12.dp))
                .padding(16.dp)
        ) {
            // A missing number still shows the formatted line, with an empty string in its place.
            Text(stringResource(R.string.history_order_number, order.number ?: ""), fontWeight = FontWeight.Bold, fontSize = 18.sp)
            order.store?.name?.let { Text(it) }
            // Dates are formatted through DateFormatter.formatDateTime, and the status label comes
            // from the string resource the status carries as nameRes.
            order.dateCreated?.let { Text(DateFormatter.formatDateTime(it), fontSize = 12.sp) }
            order.orderStatus?.let { Text(stringResource(it.nameRes), fontWeight = FontWeight.Bold) }
        }
    }
}
