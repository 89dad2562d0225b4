/*
 * Wraps a single setting, the order type, in the shared response envelope, using the same
 * OrderType constants as OrderDto.
 */
package com.mirotra.customer.core.order.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.OrderDto;

/**
 * Reply of Orders/GetPreferedOrderSettings: how the customer last ordered at a store.
 */
public class PreferredOrderSettingsResponse extends PosBaseResponse<PreferredOrderSettingsResponse.Settings> {
    public static class Settings {
        public OrderDto.OrderType orderType;
    }
}
