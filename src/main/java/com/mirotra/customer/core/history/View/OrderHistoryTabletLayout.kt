/*
 * Splits the order detail rows by row type between two equal-width LazyColumns side by side. Both
 * columns draw with the same OrderHistoryListItems instance, through the rows extension of
 * OrderHistoryListLayout. As in the phone layout, the composed content goes with the caller's
 * composer to v0.a_2.
 */
package com.mirotra.customer.core.history.View

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import com.mirotra.customer.core.order.compose.OrderHistoryListItems

/**
 * The rows of an order's detail screen in two columns (tablets): the order and what was ordered
 * on the left, sums, statuses, review and details on the right.
 */
object OrderHistoryTabletLayout {

    @JvmStatic
    fun render(
        listItems: List<OrderHistoryViewModel.HistoryItem>,
        viewModel: OrderHistoryViewModel,
        context: Context?,
        ratingState: n0.j1_2<Float>,
        ratingChangedState: n0.j1_2<Boolean>,
        composer: n0.k_2,
        changed: Int
    ) {
        // One row drawer serves both columns, so both read and write the same rating states.
        val rowContent = OrderHistoryListItems(listItems, viewModel, context, ratingState, ratingChangedState)
        // partition keeps list order inside each column; rows typed OrderGroup, Action, Info,
        // OrderHistory, Delivery and Payment give left [0, 1, 2, 3] and right [4, 5].
        val (left, right) = listItems.indices.partition { isLeft(listItems[it]) }
        val content: @Composable () -> Unit = {
            Row(Modifier.fillMaxSize()) {
                LazyColumn(Modifier.weight(1f)) { with(OrderHistoryListLayout) { rows(left, rowContent) } }
                LazyColumn(Modifier.weight(1f)) { with(OrderHistoryListLayout) { rows(right, rowContent) } }
            }
        }
        v0.a_2.call(content, composer)
    }

    /**
     * Any other row type, including a newly added HistoryItem subclass, goes to the right column.
     */
    private fun isLeft(item: OrderHistoryViewModel.HistoryItem): Boolean =
        item is OrderHistoryViewModel.HistoryItem.OrderGroupItem || item is OrderHistoryViewModel.HistoryItem.ActionItem ||
            item is OrderHistoryViewModel.HistoryItem.InfoItem || item is OrderHistoryViewModel.HistoryItem.OrderHistoryItem
}
