package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;

/** Reply of Orders/GetOrder as the home screen's order status reads it: the order in full. */
public class GetOrderResponse extends PosBaseResponse<HistoryDetailedOrderDto> {
}
