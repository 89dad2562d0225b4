package authtokens;

import java.util.Date;

/**
 * The signed-in user's tokens as the server hands them out: the access token, the refresh token
 * and when each expires.
 */
public class AuthTokens {
    public String token;
    public Date tokenExpired;
    public String refreshToken;
    public Date refreshTokenExpired;

    public AuthTokens() {
    }

    public AuthTokens(AuthTokens other) {
        token = other.token;
        tokenExpired = other.tokenExpired;
        refreshToken = other.refreshToken;
        refreshTokenExpired = other.refreshTokenExpired;
    }
}
