/*
 * Immutable body tying an order to a payment method id and a session id, all set once at
 * construction.
 */
package com.mirotra.customer.core.order.network.dtos;

/**
 * Body of Orders/SavePayment: the payment method chosen for an order.
 */
public class SavePaymentRequestDto {
    public final String orderId;
    public final String paymentMethodId;
    public final String sessionId;

    public SavePaymentRequestDto(String orderId, String paymentMethodId, String sessionId) {
        this.orderId = orderId;
        this.paymentMethodId = paymentMethodId;
        this.sessionId = sessionId;
    }
}
