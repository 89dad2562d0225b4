package com.hcaptcha.sdk;

import captcha.CaptchaError;

/**
 * Stand-in for the hCaptcha SDK's HCaptchaException (not served here), under the minified member
 * names the code calls: b() = getHCaptchaError, c() = getStatusCode (the error id).
 */
public class HCaptchaException extends Exception {
    private final CaptchaError error;

    public HCaptchaException(CaptchaError error) {
        super(error.getMessage());
        this.error = error;
    }

    /** getHCaptchaError */
    public CaptchaError b() {
        return error;
    }

    /** getStatusCode */
    public int c() {
        return error.getErrorId();
    }
}
