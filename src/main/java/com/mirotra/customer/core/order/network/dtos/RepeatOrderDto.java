/*
 * Carries only the id of the order to repeat, fixed at construction.
 */
package com.mirotra.customer.core.order.network.dtos;

/**
 * Body of Orders/RepeatOrder: the placed order to copy into a new draft.
 */
public class RepeatOrderDto {
    public final String orderId;

    public RepeatOrderDto(String orderId) {
        this.orderId = orderId;
    }
}
