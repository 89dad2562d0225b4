/*
 * Chooses between the tablet layout and the phone list layout using DeviceHelper.isTablet(). Both
 * layouts get the same arguments: the items read from the list state, the view model, the context
 * and both rating holders. Each choice sits in its own keyed group that is opened and closed
 * around the render call.
 */
package com.mirotra.customer.core.order.compose

import android.content.Context
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.DeviceHelper
import com.mirotra.customer.core.history.View.OrderHistoryListLayout
import com.mirotra.customer.core.history.View.OrderHistoryTabletLayout
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import n0.j1_2
import n0.k_2
import n0.n_2
import n0.o3_2
import s.d_2

/**
 * Renders the tablet or the phone layout of the order history.
 */
internal class OrderHistoryVisibilityContent(
    private val viewModel: OrderHistoryViewModel,
    private val context: Context?,
    private val ratingState: j1_2<Float>,
    private val ratingChangedState: j1_2<Boolean>,
    private val listState: o3_2<List<OrderHistoryViewModel.HistoryItem>>
) : (d_2, k_2, Int) -> Unit {
    override fun invoke(scope: d_2, composer: k_2, changed: Int) {
        // Unlike the item renderers, this body has no skip check on changed and runs on every
        // call. Only the trace calls are conditional.
        if (n_2.G()) {
            n_2.S(1206892575, changed, -1, "com.mirotra.customer.core.order.compose.OrderHistoryScreenContent.<anonymous>.<anonymous>.<anonymous> (OrderHistoryScreen.kt:151)")
        }

        val sharedComponent = Application.getSharedComponent()
        // The two branches differ only in the layout called and the group key. The item list,
        // holders and flag value 28232 are identical.
        if (DeviceHelper.isTablet()) {
            composer.e(843172250)
            OrderHistoryTabletLayout.render(
                getListItems(listState),
                viewModel,
                context,
                ratingState,
                ratingChangedState,
                composer,
                28232
            )
            composer.O()
        } else {
            composer.e(843580954)
            OrderHistoryListLayout.render(
                getListItems(listState),
                viewModel,
                context,
                ratingState,
                ratingChangedState,
                composer,
                28232
            )
            composer.O()
        }

        if (n_2.G()) {
            n_2.R()
        }
    }
}
