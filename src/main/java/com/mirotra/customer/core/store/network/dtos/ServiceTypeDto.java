/*
 * Plain data holder; StoreFullDto.getOrderType skips entries whose isEnabled is false and uses
 * orderType to choose opening hours.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.order.network.dtos.OrderDto;

import java.util.List;

/**
 * A service type a store offers (take out, delivery, ...) and the payment types it takes for it.
 */
public class ServiceTypeDto {
    public OrderDto.OrderType orderType;
    public boolean isEnabled;
    public List<SupportedPaymentTypeDto> paymentTypes;
}
