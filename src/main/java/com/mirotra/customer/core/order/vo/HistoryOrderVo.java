/*
 * Wraps a detailed order from the server so that one object can be refreshed: the constructor and
 * update both copy every listed field from a DTO onto this instance, so screens holding the
 * reference see the new data after update. The promo-code getters spare callers a null list.
 */
package com.mirotra.customer.core.order.vo;

import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;

import java.util.ArrayList;
import java.util.List;

/**
 * A placed order as the order screens show it; reloads replace its contents in place.
 */
public class HistoryOrderVo extends HistoryDetailedOrderDto {

    public HistoryOrderVo() {
    }

    public HistoryOrderVo(HistoryDetailedOrderDto dto) {
        update(dto);
    }

    /**
     * Copies references, not contents: lists and objects are shared with dto, and a field the DTO
     * has as null overwrites the old value with null.
     */
    public void update(HistoryDetailedOrderDto dto) {
        orderId = dto.orderId;
        number = dto.number;
        store = dto.store;
        orderStatus = dto.orderStatus;
        paymentStatus = dto.paymentStatus;
        orderType = dto.orderType;
        paymentType = dto.paymentType;
        amount = dto.amount;
        changeFrom = dto.changeFrom;
        pointsSpent = dto.pointsSpent;
        partySize = dto.partySize;
        note = dto.note;
        dateCreated = dto.dateCreated;
        deliveryTime = dto.deliveryTime;
        expectedTime = dto.expectedTime;
        expectedIntervalInMinutes = dto.expectedIntervalInMinutes;
        orderItems = dto.orderItems;
        serviceItems = dto.serviceItems;
        giftItems = dto.giftItems;
        promoCodes = dto.promoCodes;
        statusChanges = dto.statusChanges;
        orderReview = dto.orderReview;
    }

    /**
     * A null list comes back as a new empty list, so adding to it does not change the order.
     */
    public List<String> getPromoCodes() {
        return promoCodes != null ? promoCodes : new ArrayList<>();
    }

    public boolean hasPromoCodes() {
        return promoCodes != null && !promoCodes.isEmpty();
    }
}
