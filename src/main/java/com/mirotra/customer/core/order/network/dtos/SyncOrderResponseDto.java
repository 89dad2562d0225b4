/*
 * Read by OrderDto.applySync: status, number, menu, store and fees only when present; amount and
 * expected times always; and from orderItems only each line's totalPrice, matched by line id.
 * orderId is not read there.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * What Orders/CreateOrUpdate answers: the figures the server worked out for the saved order, and
 * the store it is at (another one once the order moved there: OrderDto.newStoreId).
 */
public class SyncOrderResponseDto {
    public String orderId;
    public com.mirotra.customer.core.store.network.dtos.StoreFullDto store;
    public String number;
    public String menuId;
    public OrderDto.OrderStatuses orderStatus;
    public OrderDto.PaymentStatus paymentStatus;
    public BigDecimal amount;
    public Date expectedTime;
    public Integer expectedIntervalInMinutes;
    public List<OrderItem> orderItems;
    public List<ServiceItemDto> serviceItems;
}
