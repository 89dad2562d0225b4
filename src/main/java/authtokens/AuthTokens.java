/*
 * Holds the access and refresh tokens with their expiry times. The fields carry the JSON key names
 * via SerializedName, so Gson fills them from a login, registration or refresh reply.
 */
package authtokens;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The token pair the server hands out on login, registration and refresh. The copy constructor
 * takes the "result" of a refresh reply.
 */
public class AuthTokens {
    @SerializedName("token")
    public String token;
    @SerializedName("tokenExpired")
    public Date tokenExpired;
    @SerializedName("refreshToken")
    public String refreshToken;
    @SerializedName("refreshTokenExpired")
    public Date refreshTokenExpired;

    /**
     * A field-by-field copy of the references; the Date objects are shared with the source rather
     * than cloned.
     */
    public AuthTokens(AuthTokens result) {
        token = result.token;
        tokenExpired = result.tokenExpired;
        refreshToken = result.refreshToken;
        refreshTokenExpired = result.refreshTokenExpired;
    }
}
