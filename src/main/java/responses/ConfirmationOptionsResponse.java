package responses;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;
import com.mirotra.customer.core.base.network.PosBaseResponse;

import java.util.List;

/**
 * Reply to Account/GetConfirmationOptions: the ways a code can reach the user.
 */
public class ConfirmationOptionsResponse extends PosBaseResponse<List<ConfirmationTypeItem>> {
}
