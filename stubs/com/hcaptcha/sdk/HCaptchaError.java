package com.hcaptcha.sdk;

/**
 * Stand-in for the hCaptcha SDK's HCaptchaError (com.hcaptcha.sdk.HCaptchaError); the SDK is not
 * served here. Error id and message as in the SDK.
 */
public enum HCaptchaError {
    /**
     * Only two of the SDK's many errors are defined here.
     */
    ERROR(29, "Unknown error"),
    CHALLENGE_CLOSED(30, "Challenge Closed");

    private final int errorId;
    private final String message;

    HCaptchaError(int errorId, String message) {
        this.errorId = errorId;
        this.message = message;
    }

    public int getErrorId() {
        return errorId;
    }

    public String getMessage() {
        return message;
    }
}
