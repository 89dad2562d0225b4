package com.hcaptcha.sdk;

/**
 * Stand-in for the hCaptcha SDK's HCaptchaTokenResponse (com.hcaptcha.sdk.HCaptchaTokenResponse):
 * the token of a passed challenge.
 */
public class HCaptchaTokenResponse {
    private final String token;

    public HCaptchaTokenResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
