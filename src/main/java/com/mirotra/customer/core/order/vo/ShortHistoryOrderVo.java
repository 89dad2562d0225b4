/*
 * Takes a snapshot of six fields of a detailed order at construction. The fields are final, so the
 * object never follows later changes to the DTO's fields, though the store and Date objects
 * themselves are shared with it.
 */
package com.mirotra.customer.core.order.vo;

import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A placed order as the checkout screen shows it: number, amount, store and times.
 */
public class ShortHistoryOrderVo implements OrderSummary {
    public final String orderId;
    public final String number;
    public final BigDecimal amount;
    public final StoreFullDto store;
    public final Date expectedTime;
    public final Integer expectedIntervalInMinutes;

    public ShortHistoryOrderVo(HistoryDetailedOrderDto dto) {
        this.orderId = dto.orderId;
        this.number = dto.number;
        this.amount = dto.amount;
        this.store = dto.store;
        this.expectedTime = dto.expectedTime;
        this.expectedIntervalInMinutes = dto.expectedIntervalInMinutes;
    }
}
