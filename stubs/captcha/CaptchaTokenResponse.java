package captcha;

/**
 * Stand-in for the hCaptcha SDK's HCaptchaTokenResponse (com.hcaptcha.sdk.HCaptchaTokenResponse),
 * which the code reaches under this alias name: the token of a passed challenge.
 */
public class CaptchaTokenResponse {
    private final String token;

    public CaptchaTokenResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
