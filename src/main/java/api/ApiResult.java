package api;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * A server reply read through its result, e.g. the loyalty points as ValueWrapperDto.
 */
public class ApiResult<T> extends PosBaseResponse<T> {
}
