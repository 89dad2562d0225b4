package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;

/**
 * A reply whose result is one placed order in full.
 */
public class HistoryOrderResponse extends PosBaseResponse<HistoryDetailedOrderDto> {
}
