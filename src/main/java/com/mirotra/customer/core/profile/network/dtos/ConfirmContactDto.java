/*
 * An immutable request body that pairs a contact's id and kind with the code the customer typed.
 */
package com.mirotra.customer.core.profile.network.dtos;

/**
 * Body that confirms a contact with the code the customer received.
 */
public class ConfirmContactDto {
    public final String contactId;
    public final String code;
    public final ContactDto.ContactType contactType;

    public ConfirmContactDto(String contactId, String code, ContactDto.ContactType contactType) {
        this.contactId = contactId;
        this.code = code;
        this.contactType = contactType;
    }
}
