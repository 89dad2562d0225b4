package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.history.dto.OrderListPaginationDto;

/** A reply whose result is one page of the customer's order history. */
public class GetOrderListResponse extends PosBaseResponse<OrderListPaginationDto> {
}
