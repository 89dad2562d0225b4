package tokens;

/**
 * The token bundle under the name ApiHelper uses; same as authtokens.AuthTokens.
 */
public class AuthTokens extends authtokens.AuthTokens {

    public AuthTokens(authtokens.AuthTokens result) {
        super(result);
    }
}
