/*
 * Holds one payment type value from OrderDto and has no logic of its own.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.order.network.dtos.OrderDto;

/**
 * A payment type a store takes.
 */
public class SupportedPaymentTypeDto {
    public OrderDto.PaymentType paymentType;
}
