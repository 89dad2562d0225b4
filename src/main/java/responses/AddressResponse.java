package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;

/**
 * Reply of adding or changing an address: the address as saved.
 */
public class AddressResponse extends PosBaseResponse<ProfileAddressDto> {
}
