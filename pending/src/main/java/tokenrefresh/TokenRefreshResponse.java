package tokenrefresh;

import com.mirotra.customer.core.base.network.PosBaseResponse;

import authtokens.AuthTokens;

/**
 * Response of the token refresh: its result is the new token bundle.
 */
public class TokenRefreshResponse extends PosBaseResponse<AuthTokens> {
}
