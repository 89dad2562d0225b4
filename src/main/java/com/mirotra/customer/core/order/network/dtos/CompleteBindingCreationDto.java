/*
 * Wraps a single order id, fixed at construction, as the body sent to complete a binding.
 */
package com.mirotra.customer.core.order.network.dtos;

/**
 * Body of Account/CompleteBindingCreation: the order the binding payment was made for.
 */
public class CompleteBindingCreationDto {
    public final String orderId;

    public CompleteBindingCreationDto(String orderId) {
        this.orderId = orderId;
    }
}
