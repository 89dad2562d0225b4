/*
 * Draws every row of an order's detail list, in list order, in one full-size LazyColumn. render
 * wraps the column in a composable lambda and passes it with the caller's composer to v0.a_2. The
 * rows extension is shared with the tablet layout, which gives it the indices of one column only.
 */
package com.mirotra.customer.core.history.View

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import com.mirotra.customer.core.order.compose.OrderHistoryListItems

/**
 * The rows of an order's detail screen in one column (phones). Each row is drawn by
 * OrderHistoryListItems; render() is how the decompiled screen calls it, with its composer.
 */
object OrderHistoryListLayout {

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
        val content: @Composable () -> Unit = {
            LazyColumn(Modifier.fillMaxSize()) {
                // Passes every index from zero to the last, so an empty list gives an empty
                // column.
                rows(listItems.indices.toList(), OrderHistoryListItems(listItems, viewModel, context, ratingState, ratingChangedState))
            }
        }
        v0.a_2.call(content, composer)
    }

    /** The rows at the given indices of the list, each drawn by the decompiled row content. */
    internal fun LazyListScope.rows(indices: List<Int>, rowContent: OrderHistoryListItems) {
        // items only gets a count, and each position is mapped back through indices; with indices
        // [2, 5], position 1 draws list row 5.
        items(indices.size) { position ->
            rowContent(y.b_2(this), indices[position], n0.k_2.of(currentComposer), 0)
        }
    }
}
