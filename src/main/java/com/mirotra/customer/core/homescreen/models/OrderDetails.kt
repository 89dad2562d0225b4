package com.mirotra.customer.core.homescreen.models

import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.models.AvailableCurrency
import com.mirotra.customer.core.order.network.dtos.OrderDto
import java.math.BigDecimal

/**
 * What the home screen's order status card shows of the customer's latest order. The amounts are
 * in the tenant's currency.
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
    object factory {
        fun create(order: OrderDto): OrderDetails = OrderDetails(
            orderId = order.orderId,
            storeId = order.store?.id,
            orderType = order.orderType,
            orderNumber = (order.number as Number?)?.toLong() ?: 0L,
            status = order.orderStatus,
            paymentStatus = order.paymentStatus,
            total = order.getTotal(),
            currency = Application.getComponent()?.getCommonServices()?.getCurrency()
        )
    }
}
