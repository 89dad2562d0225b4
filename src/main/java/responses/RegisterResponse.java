package responses;

import authtokens.AuthTokens;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Reply to Account/Register and Account/ExternalRegister: the new account is signed in at once.
 */
public class RegisterResponse extends PosBaseResponse<AuthTokens> {
}
