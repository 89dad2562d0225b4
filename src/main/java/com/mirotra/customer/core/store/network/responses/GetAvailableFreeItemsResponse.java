/*
 * Ties PosBaseResponse to the payload type Inner, whose results list holds one
 * AvailableGiftsResponseDto per promotion; the class adds no logic of its own.
 */
package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.AvailableGiftsResponseDto;

import java.util.List;

/**
 * The free items an order may add: per promotion, its menu items and how many may be taken (the
 * gifts screen, OrderFreeItemsFragment, reads them so).
 */
public class GetAvailableFreeItemsResponse extends PosBaseResponse<GetAvailableFreeItemsResponse.Inner> {

    public static class Inner {
        public List<AvailableGiftsResponseDto> results;
    }
}
