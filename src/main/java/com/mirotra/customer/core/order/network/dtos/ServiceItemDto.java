/*
 * OrderDto.feesCount counts these apart from the customer's lines, and a sync replaces them as a
 * whole list.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.math.BigDecimal;

/**
 * A line the server adds to an order by itself: a fee, or an item a promotion gives.
 */
public class ServiceItemDto {
    public enum ServiceItemType {
        FEE, PROMO_ITEM
    }

    public String itemId;
    public String name;
    public ServiceItemType type;
    public BigDecimal price;
}
