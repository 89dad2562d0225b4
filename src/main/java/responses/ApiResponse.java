package responses;

import tokenrefresh.TokenRefreshResponse;

/**
 * The refresh reply as ApiHelper names it.
 */
public class ApiResponse extends TokenRefreshResponse {
}
