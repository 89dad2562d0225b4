/*
 * Wraps the order in an order field, fixed at construction.
 */
package com.mirotra.customer.core.order.network.dtos;

/**
 * Body of Orders/CreateOrUpdate: the whole order.
 */
public class CreateOrderRequestDto {
    public final OrderDto order;

    public CreateOrderRequestDto(OrderDto order) {
        this.order = order;
    }
}
