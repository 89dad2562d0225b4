/*
 * A chosen modifier as sent in order requests. Equality and hashing use only id and quantity,
 * which is what lets OrderItem.equals merge lines with the same choices.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.util.Objects;

/**
 * A modifier chosen for an order item: its id, its name and how many of it.
 */
public class OrderingModifierRequestDto {
    public String modifierId;
    public String name;
    /**
     * OrderDto.getModifierQuantities counts null as 1, but equals still tells null from 1.
     */
    public Integer quantity;

    public OrderingModifierRequestDto() {
    }

    public OrderingModifierRequestDto(String modifierId, String name, Integer quantity) {
        this.modifierId = modifierId;
        this.name = name;
        this.quantity = quantity;
    }

    /** The same modifier the same number of times (the name only shows it). */
    @Override
    public boolean equals(Object o) {
        return o instanceof OrderingModifierRequestDto && Objects.equals(modifierId, ((OrderingModifierRequestDto) o).modifierId)
                && Objects.equals(quantity, ((OrderingModifierRequestDto) o).quantity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(modifierId, quantity);
    }

    /**
     * Builds a new object with the same three values, so changing the copy's quantity leaves the
     * original alone.
     */
    public OrderingModifierRequestDto copy() {
        return new OrderingModifierRequestDto(modifierId, name, quantity);
    }
}
