/*
 * An immutable request body for the contact calls; its fields are set once, by a constructor.
 */
package com.mirotra.customer.core.profile.network.dtos;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;

/**
 * Body that adds a contact, or asks for a code to confirm one, over the chosen channel.
 */
public class AddContactDto {
    public final ContactDto contact;
    public final ConfirmationTypeEnum confirmationType;
    public final String language;
    public final String captchaToken;

    /**
     * The short form for plain adding: confirmation type, language and captcha token stay null.
     */
    public AddContactDto(ContactDto contact) {
        this(contact, null, null, null);
    }

    public AddContactDto(ContactDto contact, ConfirmationTypeEnum confirmationType, String language, String captchaToken) {
        this.contact = contact;
        this.confirmationType = confirmationType;
        this.language = language;
        this.captchaToken = captchaToken;
    }
}
