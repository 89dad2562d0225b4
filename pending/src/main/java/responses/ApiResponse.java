package responses;

import tokenrefresh.TokenRefreshResponse;

/**
 * The token refresh response as ApiHelper receives it; AccountApi's RefreshTokenResponse is one.
 */
public class ApiResponse extends TokenRefreshResponse {
}
