package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

/**
 * The reply of the store endpoint: the full store.
 */
public class GetStoreResponse extends PosBaseResponse<StoreFullDto> {
}
