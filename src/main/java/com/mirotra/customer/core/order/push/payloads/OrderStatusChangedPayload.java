/*
 * Carries the order id and number, the new order and payment statuses as OrderDto enums, and a
 * free-text reason.
 */
package com.mirotra.customer.core.order.push.payloads;

import com.mirotra.customer.core.order.network.dtos.OrderDto;

/**
 * Push payload: an order changed status or was paid; reason says why (e.g. why it was voided).
 */
public class OrderStatusChangedPayload {
    public String orderId;
    public String orderNumber;
    public OrderDto.OrderStatuses status;
    public OrderDto.PaymentStatus payStatus;
    public String reason;
}
