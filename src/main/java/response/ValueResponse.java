package response;

import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * A reply whose result is one wrapped value, such as the loyalty points balance.
 */
public class ValueResponse<T> extends PosBaseResponse<ValueWrapperDto<T>> {
}
