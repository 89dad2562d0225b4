package com.hcaptcha.sdk;


/**
 * Stand-in for the hCaptcha SDK's HCaptchaException (not served here), under the minified member
 * names the code calls: b() = getHCaptchaError, c() = getStatusCode (the error id).
 */
public class HCaptchaException extends Exception {
    private final HCaptchaError error;

    public HCaptchaException(HCaptchaError error) {
        super(error.getMessage());
        this.error = error;
    }

    /** getHCaptchaError */
    public HCaptchaError b() {
        return error;
    }

    /** getStatusCode */
    public int c() {
        return error.getErrorId();
    }
}
