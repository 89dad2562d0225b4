/*
 * Wraps the reply to a login or external login around the account's token pair, and checks that a
 * usable token came back.
 */
package responses;

import authtokens.AuthTokens;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Reply to Account/Login and Account/ExternalLogin: the token pair of the signed-in account.
 */
public class LoginResponse extends PosBaseResponse<AuthTokens> {

    /**
     * A reply without a token can't sign anyone in.
     */
    public boolean isValid() {
        return result != null && result.token != null && !result.token.isEmpty();
    }
}
