/*
 * Builds screen objects from server data: create wraps the order, puts the given store on it,
 * takes that store's first floor plan and records the error type, while toHistoryOrderVo wraps a
 * placed order.
 */
package com.mirotra.customer.core.order.vo;

import com.mirotra.customer.core.common.network.errors.PosErrorType;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

/**
 * Turns orders as the server sends them into what the order screens show: a draft with its store
 * and last error (OrderVo), or a placed order (HistoryOrderVo). The component hands it out (as the
 * order mapper and the order vo factory).
 */
public class OrderVoFactory {

    public OrderVo create(OrderDto orderDto, ProfileDto profile, StoreFullDto store, String customerId, PosErrorType errorType) {
        OrderVo vo = new OrderVo(orderDto);
        // A null store keeps whatever store the order DTO brought.
        if (store != null) {
            vo.store = store;
        }
        // A store with floor plans has its tables chosen on them (OrderVo.isTableSelectable).
        if (vo.store != null && vo.store.floorPlans != null && !vo.store.floorPlans.isEmpty()) {
            // Only the first plan is used; with no plans this method sets no floorPlanId, and
            // without one OrderVo.getAction skips the table step.
            vo.floorPlanId = vo.store.floorPlans.get(0).planId;
        }
        vo.errorType = errorType;
        return vo;
    }

    public HistoryOrderVo toHistoryOrderVo(HistoryDetailedOrderDto dto) {
        return new HistoryOrderVo(dto);
    }
}
