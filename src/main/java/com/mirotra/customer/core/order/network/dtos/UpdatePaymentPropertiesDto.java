/*
 * Immutable body with the order id, payment type, the cash amount to give change from, and the
 * tip, all set at construction; changeFrom matches OrderDto.changeFrom.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.math.BigDecimal;

/**
 * Body of Orders/UpdatePaymentProperties: how the order will be paid, the cash to change and the
 * tip.
 */
public class UpdatePaymentPropertiesDto {
    public final String orderId;
    public final OrderDto.PaymentType paymentType;
    public final BigDecimal changeFrom;
    public final BigDecimal tipAmount;

    public UpdatePaymentPropertiesDto(String orderId, OrderDto.PaymentType paymentType, BigDecimal changeFrom, BigDecimal tipAmount) {
        this.orderId = orderId;
        this.paymentType = paymentType;
        this.changeFrom = changeFrom;
        this.tipAmount = tipAmount;
    }
}
