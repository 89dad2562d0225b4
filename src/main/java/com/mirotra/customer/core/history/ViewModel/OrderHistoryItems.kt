/*
 * Builds the rows of an order's detail screen from one HistoryOrderVo in a fixed sequence: the
 * order card, a wait row while the order is open, store info, the ordered items, sums, status
 * history, a review or rating row, and a footer. Missing fields get defaults (empty text, zero,
 * Date(0)) instead of dropping rows. sums derives the money figures, and descriptionOf picks the
 * footer's status text.
 */
package com.mirotra.customer.core.history.ViewModel

import android.content.Context
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto
import com.mirotra.customer.core.order.vo.HistoryOrderVo
import com.yumasoft.ypos.tilitesto.customer.R
import java.math.BigDecimal
import java.util.Date

/** Turns a placed order into the rows of its detail screen. */
internal object OrderHistoryItems {

    /**
     * Table number given to InfoItem when the order has no table; build always passes it.
     */
    private const val NO_TABLE = -1

    fun build(context: Context, order: HistoryOrderVo): List<OrderHistoryViewModel.HistoryItem> {
        val items = mutableListOf<OrderHistoryViewModel.HistoryItem>()
        // A missing status counts as NEW, so the wait row and the new-order description show.
        val status = order.orderStatus ?: OrderDto.OrderStatuses.NEW
        val currency = order.store?.tenant?.currency
        items.add(OrderHistoryViewModel.HistoryItem.OrderGroupItem(order))
        // Compares the statuses' value numbers, so every status whose value lies from NEW's to
        // DELIVERY's gets the wait row.
        if (status.value in OrderDto.OrderStatuses.NEW.value..OrderDto.OrderStatuses.DELIVERY.value) {
            items.add(OrderHistoryViewModel.HistoryItem.ActionItem(order.expectedTime, order.expectedIntervalInMinutes ?: 0,
                context.getString(R.string.h9_minutes_short)))
        }
        items.add(OrderHistoryViewModel.HistoryItem.InfoItem(
            order.orderType?.let { context.getString(it.nameRes) } ?: "",
            order.store?.name ?: "",
            DateFormatter.formatAddress(order.store?.address),
            NO_TABLE,
            order.note ?: ""
        ))
        items.add(OrderHistoryViewModel.HistoryItem.OrderHistoryItem(currency, order.orderItems.orEmpty(),
            order.giftItems.orEmpty(), order.serviceItems.orEmpty()))
        items.add(sums(order))
        // Null entries are dropped before OrderStatusDateComparator sorts the rest.
        val changes = order.statusChanges.orEmpty().filterNotNull().sortedWith(OrderStatusDateComparator())
        // Only the last change after sorting is highlighted. With no changes the row is empty, and
        // a change with no date shows as Date(0).
        items.add(OrderHistoryViewModel.HistoryItem.PaymentItem(changes.mapIndexed { index, change ->
            OrderHistoryViewModel.StatusChange(change.status?.let { context.getString(it.nameRes) } ?: "",
                change.created ?: Date(0), index == changes.lastIndex)
        }))
        val review = order.orderReview
        // An existing review wins. A closed order without a review gets an empty rating row, and
        // any other status without one gets neither row.
        if (review != null) {
            // A review with no vote shows zero stars.
            items.add(OrderHistoryViewModel.HistoryItem.ReviewItem((review.vote ?: 0).toFloat(), review.comment))
        } else if (status == OrderDto.OrderStatuses.CLOSED) {
            items.add(OrderHistoryViewModel.HistoryItem.RatingItem(0f))
        }
        // A missing creation date becomes Date(0), and a missing party size becomes zero.
        items.add(OrderHistoryViewModel.HistoryItem.FooterItem(
            OrderHistoryViewModel.CreatedBy(context.getString(R.string.h9_created_by_customer)),
            order.dateCreated ?: Date(0),
            order.partySize ?: 0,
            order.expectedTime,
            status,
            descriptionOf(status)
        ))
        return items
    }

    /**
     * The sums: items at their prices, fees the server added, points spent; what the order costs
     * less than that is its discount.
     */
    private fun sums(order: HistoryOrderVo): OrderHistoryViewModel.HistoryItem.DeliveryItem {
        // Each line counts as price times weight, or price times qty when weight is null (qty is 1
        // when missing). For example, 2.50 × 3 = 7.50 and 4.00 × 0.5 = 2.00 give a subtotal of
        // 9.50.
        val subtotal = order.orderItems.orEmpty().fold(BigDecimal.ZERO) { sum, item ->
            sum + (item.price ?: BigDecimal.ZERO).multiply(item.weight ?: BigDecimal.valueOf((item.qty ?: 1).toLong()))
        }
        // Only service items of type FEE count, and a fee without a price counts as zero.
        val fees = order.serviceItems.orEmpty().filter { it.type == ServiceItemDto.ServiceItemType.FEE }
            .fold(BigDecimal.ZERO) { sum, fee -> sum + (fee.price ?: BigDecimal.ZERO) }
        val pointsSpent = order.pointsSpent ?: 0
        // The server's amount wins. Without it the total is subtotal plus fees, and the discount
        // below comes out zero.
        val total = order.amount ?: subtotal + fees
        // For example, subtotal 20, fees 2, points 5 and amount 15 give 20 + 2 − 5 − 15 = 2 as the
        // discount; a negative result is clipped to zero.
        val discount = (subtotal + fees - BigDecimal.valueOf(pointsSpent.toLong()) - total).max(BigDecimal.ZERO)
        // Delivery price, points earned, surcharge, taxes and tips are always zero here.
        return OrderHistoryViewModel.HistoryItem.DeliveryItem(
            order.orderType?.name ?: "", order.store?.tenant?.currency, BigDecimal.ZERO, discount, 0, pointsSpent,
            fees, subtotal, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, total
        )
    }

    /**
     * As an expression over the enum, the when must cover every status, so adding a status needs a
     * branch here.
     */
    private fun descriptionOf(status: OrderDto.OrderStatuses): Int = when (status) {
        OrderDto.OrderStatuses.DRAFT, OrderDto.OrderStatuses.NEW -> R.string.h9_order_status_desc_new
        OrderDto.OrderStatuses.ACCEPTED, OrderDto.OrderStatuses.IN_PROGRESS -> R.string.h9_order_status_desc_in_progress
        OrderDto.OrderStatuses.READY -> R.string.h9_order_status_desc_ready
        OrderDto.OrderStatuses.DELIVERY -> R.string.h9_order_status_desc_delivery
        OrderDto.OrderStatuses.CLOSED -> R.string.h9_order_status_desc_closed
        OrderDto.OrderStatuses.VOID -> R.string.h9_order_status_desc_void
    }
}
