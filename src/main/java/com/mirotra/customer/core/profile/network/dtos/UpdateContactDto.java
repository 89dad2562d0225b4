/*
 * An immutable request body holding the existing contact next to its new e-mail and new phone;
 * either of the two can be null.
 */
package com.mirotra.customer.core.profile.network.dtos;

/**
 * Body that replaces a contact's value with a new e-mail address or phone number.
 */
public class UpdateContactDto {
    public final String newEmail;
    public final ContactDto contact;
    public final String newPhone;

    public UpdateContactDto(String newEmail, ContactDto contact, String newPhone) {
        this.newEmail = newEmail;
        this.contact = contact;
        this.newPhone = newPhone;
    }
}
