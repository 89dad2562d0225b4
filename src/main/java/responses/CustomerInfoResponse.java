package responses;

import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Reply to Account/GetCustomerInfo: the fields the registration form must show for a phone.
 */
public class CustomerInfoResponse extends PosBaseResponse<CustomerInfoDto> {
}
