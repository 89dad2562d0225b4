package com.hcaptcha.sdk;

/**
 * Stand-in for the hCaptcha SDK's HCaptchaSize (not served here); the stand-in never shows a
 * challenge, so the size is only kept.
 */
public enum HCaptchaSize {
    INVISIBLE,
    NORMAL,
    COMPACT
}
