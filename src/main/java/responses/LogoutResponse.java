package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Reply to Account/Logout; result is true once the session's tokens are revoked.
 */
public class LogoutResponse extends PosBaseResponse<Boolean> {
}
