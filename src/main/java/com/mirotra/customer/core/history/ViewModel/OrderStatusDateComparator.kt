/*
 * Sorts status changes by their created value, in ascending order.
 */
package com.mirotra.customer.core.history.ViewModel

import com.mirotra.customer.core.order.network.dtos.OrderStatusChangeDto

internal class OrderStatusDateComparator : Comparator<OrderStatusChangeDto?> {
    override fun compare(o1: OrderStatusChangeDto?, o2: OrderStatusChangeDto?): Int {
        // A null entry throws through !!; null created values sort first under compareValues.
        return compareValues(o1!!.created, o2!!.created)
    }
}
