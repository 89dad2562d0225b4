/*
 * Flattens either order DTO into one value for the order status card, so the card reads a single
 * shape whether it was given an OrderDto or a HistoryDetailedOrderDto.
 */
package com.mirotra.customer.core.homescreen.models

import com.mirotra.customer.core.common.models.AvailableCurrency
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto
import com.mirotra.customer.core.order.network.dtos.OrderDto
import java.math.BigDecimal

/**
 * What the home screen's order status card shows of the customer's latest order. The amounts are
 * in the currency of the store's tenant; an order number that is not a number shows as 0.
 */
data class OrderDetails(
    val orderId: String?,
    val storeId: String?,
    val orderType: OrderDto.OrderType?,
    val orderNumber: Long,
    val status: OrderDto.OrderStatuses?,
    val paymentStatus: OrderDto.PaymentStatus?,
    val total: BigDecimal?,
    val currency: AvailableCurrency?
) {
    /**
     * Both create overloads map the same fields and differ only in the total: getTotal() on
     * OrderDto, amount on HistoryDetailedOrderDto. The number is parsed as a Long, so "42" gives
     * 42, while "A-7" or a null number gives 0.
     */
    object factory {
        fun create(order: OrderDto): OrderDetails = OrderDetails(
            order.orderId, order.store?.id, order.orderType, order.number?.toLongOrNull() ?: 0L,
            order.orderStatus, order.paymentStatus, order.getTotal(), order.store?.tenant?.currency
        )

        fun create(order: HistoryDetailedOrderDto): OrderDetails = OrderDetails(
            order.orderId, order.store?.id, order.orderType, order.number?.toLongOrNull() ?: 0L,
            order.orderStatus, order.paymentStatus, order.amount, order.store?.tenant?.currency
        )
    }
}
