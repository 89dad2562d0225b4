/*
 * One entry of an order's history: a status and the time it began.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.util.Date;

/**
 * When an order went into a status.
 */
public class OrderStatusChangeDto {
    public OrderDto.OrderStatuses status;
    public Date created;
}
