package captcha;

/**
 * Stand-in for the hCaptcha SDK's HCaptchaError (com.hcaptcha.sdk.HCaptchaError), which the code
 * reaches under this alias name; the SDK is not served here. Error id and message as in the SDK.
 */
public enum CaptchaError {
    ERROR(29, "Unknown error"),
    CHALLENGE_CLOSED(30, "Challenge Closed");

    private final int errorId;
    private final String message;

    CaptchaError(int errorId, String message) {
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
