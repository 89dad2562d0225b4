package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.common.models.PaymentProcessorType;

/**
 * Body of a payment attempt; with only an order id and a processor it starts a card binding.
 */
public class TryPayRequestDto {
    public final String orderId;
    public final PaymentProcessorType paymentProcessor;

    public TryPayRequestDto(String orderId, PaymentProcessorType paymentProcessor) {
        this.orderId = orderId;
        this.paymentProcessor = paymentProcessor;
    }
}
