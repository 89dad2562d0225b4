package session;

/**
 * App-wide configuration the screens read, such as the captcha site key; an empty key turns the
 * captcha challenge off.
 */
public class AppConfig {

    private String captchaSiteKey = "";

    public String getCaptchaSiteKey() {
        return captchaSiteKey;
    }

    public void setCaptchaSiteKey(String captchaSiteKey) {
        this.captchaSiteKey = captchaSiteKey != null ? captchaSiteKey : "";
    }

    /** Registration asks only for the phone and the first name (no e-mail, no password). */
    public boolean isPhoneOnlyRegistration() {
        return false;
    }
}
