/*
 * Immutable body pairing a phone with its captcha token; both are fixed by the constructor and
 * kept as passed, null included.
 */
package com.mirotra.customer.core.auth.network.dto;

/**
 * Body of the phone actions that a captcha guards (forgot password, password by SMS, customer info).
 */
public class CaptchaProtectedPhoneActionDto {
    public final String phone;
    public final String captchaToken;

    public CaptchaProtectedPhoneActionDto(String phone, String captchaToken) {
        this.phone = phone;
        this.captchaToken = captchaToken;
    }
}
