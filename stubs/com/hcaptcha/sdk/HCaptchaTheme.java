package com.hcaptcha.sdk;

/**
 * Stand-in for the hCaptcha SDK's HCaptchaTheme (not served here); only kept in the config.
 */
public enum HCaptchaTheme {
    DARK,
    LIGHT,
    CONTRAST
}
