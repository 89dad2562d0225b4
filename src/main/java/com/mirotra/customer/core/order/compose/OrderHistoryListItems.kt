/*
 * Renders the list entry at an index by testing its HistoryItem subtype and calling the matching
 * view: order card, time receipt, order type, order items, services, rating, review, payment
 * status or details. Rating and review entries write into the shared rating and rating-changed
 * holders through a change handler that the composer keeps between calls. Each branch opens and
 * closes its own keyed group, and an entry of no listed subtype gets an empty group.
 */
package com.mirotra.customer.core.order.compose

import android.content.Context
import com.mirotra.customer.core.history.View.OrderCardView
import com.mirotra.customer.core.history.View.OrderDetailsView
import com.mirotra.customer.core.history.View.OrderHistoryStatusView
import com.mirotra.customer.core.history.View.OrderItemsView
import com.mirotra.customer.core.history.View.OrderTimeReceiptView
import com.mirotra.customer.core.history.View.OrderServicesViewKt.OrderServicesView
import com.mirotra.customer.core.history.View.OrderTypeViewKt.OrderTypeView
import com.mirotra.customer.core.order.compose.OrderComposeBridge.OrderReviewRatingView
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import n0.j1_2
import n0.k_2
import n0.n_2
import y.b_2

/**
 * Renders one entry of the order history list according to its type.
 */
class OrderHistoryListItems(
    private val listItems: List<OrderHistoryViewModel.HistoryItem>,
    private val viewModel: OrderHistoryViewModel,
    private val context: Context?,
    private val ratingState: j1_2<Float>,
    private val ratingChangedState: j1_2<Boolean>
) : (b_2, Int, k_2, Int) -> Unit {
    override fun invoke(scope: b_2, index: Int, composer: k_2, changed: Int) {
        var changed1 = changed
        // When the caller left a bit range of changed at zero, the scope adds 4 if
        // composer.R(scope) is true and 2 otherwise; the index adds 32 or 16 in the same way.
        if ((changed and 14) == 0) {
            changed1 = (if (composer.R(scope)) 4 else 2) or changed
        }
        if ((changed and 112) == 0) {
            changed1 = changed1 or if (composer.h(index)) 32 else 16
        }

        // For example, changed 128 with both checks false becomes 128|2|16 = 146, so only
        // composer.v() decides. Changed 0 gives 18 and always runs.
        if ((changed1 and 731) != 146 || !composer.v()) {
            if (n_2.G()) {
                n_2.S(-632812321, changed1, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }
            // The index must lie within listItems, because the lookup throws otherwise.
            val item = listItems[index]

            composer.e(-2094349030)
            // Subtypes are tested in this order and the first match wins.
            if (item is OrderHistoryViewModel.HistoryItem.OrderGroupItem) {
                composer.e(-2094315427)
                OrderCardView.render(viewModel, item, composer, 72)
                composer.O()
            } else if (item is OrderHistoryViewModel.HistoryItem.ActionItem) {
                composer.e(-2094133798)
                OrderTimeReceiptView.OrderTimeReceipt(item, composer, 8)
                composer.O()
            } else if (item is OrderHistoryViewModel.HistoryItem.InfoItem) {
                composer.e(-2093983107)
                OrderTypeView(item, composer, 0)
                composer.O()
            } else if (item is OrderHistoryViewModel.HistoryItem.OrderHistoryItem) {
                composer.e(-2093834927)
                // With a null context the order items entry draws nothing, but its group is still
                // opened and closed.
                if (context != null) {
                    OrderItemsView.OrderItems(context, viewModel, item, composer, 584)
                }
                composer.O()
            } else if (item is OrderHistoryViewModel.HistoryItem.DeliveryItem) {
                composer.e(-2093567335)
                OrderServicesView(item, composer, 8)
                composer.O()
            } else if (item is OrderHistoryViewModel.HistoryItem.RatingItem) {
                composer.e(-2093407499)
                val viewModelCorrect = viewModel
                val ratingStateCorrect = ratingState
                val ratingChangedCorrect = ratingChangedState

                // Reuse the remembered handler unless one of the states changed
                composer.e(-898806921)
                // The value from composer.f() is replaced by a new ValueChangeHandler and passed
                // to composer.J when either holder differs or the value equals k_2.a.a().
                val stateChanged = composer.R(ratingStateCorrect) or composer.R(ratingChangedCorrect)
                var remembered = composer.f()
                if (stateChanged || remembered == k_2.a.a()) {
                    remembered = ValueChangeHandler(ratingStateCorrect, ratingChangedCorrect)
                    composer.J(remembered)
                }
                // The cast relies on this group key only ever storing the handler built just
                // above.
                @Suppress("UNCHECKED_CAST")
                val valueChangeHandler = remembered as (Float) -> Unit
                composer.O()

                // The false flag marks the rating entry; the review entry passes true with the
                // same arguments.
                OrderReviewRatingView(item, false, viewModelCorrect, valueChangeHandler, composer, 568)
                composer.O()
            } else if (item is OrderHistoryViewModel.HistoryItem.ReviewItem) {
                composer.e(-2092931370)
                val viewModelCorrect = viewModel
                val ratingStateCorrect = ratingState
                val ratingChangedCorrect = ratingChangedState

                // This is the same reuse check as the rating branch, but under its own key and
                // with ValueChangeHandlerAlt, so rating and review keep separate handlers.
                composer.e(-898791593)
                val stateChanged = composer.R(ratingStateCorrect) or composer.R(ratingChangedCorrect)
                var remembered = composer.f()
                if (stateChanged || remembered == k_2.a.a()) {
                    remembered = ValueChangeHandlerAlt(ratingStateCorrect, ratingChangedCorrect)
                    composer.J(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val valueChangeHandlerAlt = remembered as (Float) -> Unit
                composer.O()

                OrderReviewRatingView(item, true, viewModelCorrect, valueChangeHandlerAlt, composer, 568)
                composer.O()
            } else if (item is OrderHistoryViewModel.HistoryItem.PaymentItem) {
                composer.e(-2092471020)
                OrderHistoryStatusView.OrderHistoryStatus(item, composer, 8)
                composer.O()
            } else if (item is OrderHistoryViewModel.HistoryItem.FooterItem) {
                composer.e(-2092314904)
                OrderDetailsView.renderDetails(viewModel, item, composer, 72)
                composer.O()
            } else {
                // An entry of any other kind produces an empty keyed group and draws nothing.
                composer.e(-2092202591)
                composer.O()
            }
            composer.O()
            if (n_2.G()) {
                n_2.R()
            }
        } else {
            // Reached only when changed1 masked with 731 equals 146 and composer.v() is true.
            composer.C()
        }
    }
}
