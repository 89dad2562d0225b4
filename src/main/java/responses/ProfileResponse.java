package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

/**
 * Reply of the profile calls: the customer's profile.
 */
public class ProfileResponse extends PosBaseResponse<ProfileDto> {
}
