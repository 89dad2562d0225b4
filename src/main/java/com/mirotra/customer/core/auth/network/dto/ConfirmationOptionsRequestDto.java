/*
 * Immutable body; confirmationType is a boxed Integer, so it may be null, and otherwise holds a
 * ConfirmationTypeEnum id such as 0 for SMS.
 */
package com.mirotra.customer.core.auth.network.dto;

/**
 * Body of Account/GetConfirmationOptions.
 */
public class ConfirmationOptionsRequestDto {
    public final Integer confirmationType;
    public final String captchaToken;

    public ConfirmationOptionsRequestDto(Integer confirmationType, String captchaToken) {
        this.confirmationType = confirmationType;
        this.captchaToken = captchaToken;
    }
}
