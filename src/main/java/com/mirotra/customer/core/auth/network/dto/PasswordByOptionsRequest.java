/*
 * Immutable body fixed by its constructor. phone and email are adjacent Strings, so their order
 * must be kept, and confirmationType picks the channel, for example EMAIL for the address.
 */
package com.mirotra.customer.core.auth.network.dto;

import java.util.UUID;

/**
 * Body that asks for a password code over a chosen channel (SMS, call, Telegram, e-mail).
 */
public class PasswordByOptionsRequest {
    public final String phone;
    public final String email;
    public final ConfirmationTypeEnum confirmationType;
    public final UUID widgetId;
    public final String captchaToken;

    public PasswordByOptionsRequest(String phone, String email, ConfirmationTypeEnum confirmationType, UUID widgetId, String captchaToken) {
        this.phone = phone;
        this.email = email;
        this.confirmationType = confirmationType;
        this.widgetId = widgetId;
        this.captchaToken = captchaToken;
    }
}
