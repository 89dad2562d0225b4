package com.mirotra.customer.core.order.network.dtos;

/**
 * A modifier chosen for an order item: its id, its name and how many of it.
 */
public class OrderingModifierRequestDto {
    public String modifierId;
    public String name;
    public Integer quantity;

    public OrderingModifierRequestDto() {
    }

    public OrderingModifierRequestDto(String modifierId, String name, Integer quantity) {
        this.modifierId = modifierId;
        this.name = name;
        this.quantity = quantity;
    }

    public OrderingModifierRequestDto copy() {
        return new OrderingModifierRequestDto(modifierId, name, quantity);
    }
}
