package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.AvailableGiftItemResponseDto;

import java.util.List;

/**
 * The menu items an order may add for free.
 */
public class GetAvailableFreeItemsResponse extends PosBaseResponse<GetAvailableFreeItemsResponse.Inner> {

    public static class Inner {
        public List<AvailableGiftItemResponseDto> results;
    }
}
