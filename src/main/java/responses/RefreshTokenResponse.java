package responses;

/**
 * Reply to Account/RefreshToken as AccountApi names it.
 */
public class RefreshTokenResponse extends ApiResponse {
}
