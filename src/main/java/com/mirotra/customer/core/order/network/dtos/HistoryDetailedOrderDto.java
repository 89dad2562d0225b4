/*
 * Holds a placed order as the server returns it: server figures, lines, fees, gifts, status
 * history and review. OrderDto.applyDetails copies most header fields into a cached order, but
 * never these item, service, gift or promo-code lists.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A placed order in full, as Orders/GetOrder and checkout answer it.
 */
public class HistoryDetailedOrderDto {
    public String orderId;
    public String number;
    public StoreFullDto store;
    public OrderDto.OrderStatuses orderStatus;
    public OrderDto.PaymentStatus paymentStatus;
    public OrderDto.OrderType orderType;
    public OrderDto.PaymentType paymentType;
    public BigDecimal amount;
    public BigDecimal changeFrom;
    public Integer pointsSpent;
    public Integer partySize;
    public String note;
    public Date dateCreated;
    public Date deliveryTime;
    public Date expectedTime;
    public Integer expectedIntervalInMinutes;
    /**
     * Lines in the placed shape, with modifiers given by name, price and quantity rather than the
     * modifier ids a cart line carries.
     */
    public List<HistoryOrderItemDto> orderItems;
    public List<ServiceItemDto> serviceItems;
    public List<GiftItemResponseDto> giftItems;
    public List<String> promoCodes;
    public List<OrderStatusChangeDto> statusChanges;
    public OrderReviewDto orderReview;
}
