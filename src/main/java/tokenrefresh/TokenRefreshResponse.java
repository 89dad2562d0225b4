package tokenrefresh;

import authtokens.AuthTokens;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Reply to Account/RefreshToken: the new token pair. ApiHelper and PosAccount see it under the
 * names responses.ApiResponse and this one; responses.RefreshTokenResponse is what Retrofit makes.
 */
public class TokenRefreshResponse extends PosBaseResponse<AuthTokens> {
}
