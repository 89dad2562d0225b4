/*
 * Wraps AuthService for the confirmation calls and casts each reply to f_2<Object> without a
 * check, so callers get the service's result under that type. requestConfirmation and
 * resendConfirmation share lastPhone, so a resend reuses the phone of the latest request and
 * requestConfirmation must run first.
 */
package com.mirotra.customer.core.auth.network;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;

import java.util.UUID;

import um.f_2;

/**
 * Confirmation requests made outside the sign-in screens (a captcha solved with no sign-in
 * presenter, HCaptchaAuthFlow). It keeps the phone of the last request, so a confirmation can be
 * sent again by its id alone.
 */
public class AuthRepository {

    private final AuthService authService;
    /**
     * Null until the first requestConfirmation, and overwritten by each later one, so a resend
     * always targets the most recent phone.
     */
    private String lastPhone;

    public AuthRepository(AuthService authService) {
        this.authService = authService;
    }

    /** A code for phone, sent the way type says; the reply holds the confirmation request. */
    @SuppressWarnings("unchecked")
    public f_2<Object> requestConfirmation(String phone, String captchaToken, ConfirmationTypeEnum type, UUID deviceId, String language) {
        lastPhone = phone;
        return (f_2<Object>) authService.getPasswordConfirmationType(phone, null, type, deviceId, captchaToken);
    }

    /** The same confirmation again, with a new captcha token. */
    @SuppressWarnings("unchecked")
    public f_2<Object> resendConfirmation(String confirmationRequestId, String captchaToken, ConfirmationTypeEnum type, UUID deviceId, String language) {
        // Sent exactly like requestConfirmation, but with lastPhone. Before any request that phone
        // is still null and goes out as null.
        return (f_2<Object>) authService.getPasswordConfirmationType(lastPhone, null, type, deviceId, captchaToken);
    }

    /**
     * A solved captcha for a confirmation request: the server has no captcha-only call, so this
     * asks whether the request is confirmed.
     */
    @SuppressWarnings("unchecked")
    public f_2<Object> submitCaptcha(String confirmationRequestId, String captchaToken) {
        return (f_2<Object>) authService.checkConfirmationRequestWithoutCode(confirmationRequestId);
    }
}
