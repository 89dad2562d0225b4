package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

/**
 * One page of a store query.
 */
public class GetFilteredStoresResponse extends PosBaseResponse<ListResponse<StoreLessDto>> {
}
