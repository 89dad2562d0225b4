package com.mirotra.customer.core.profile.network.dtos;

/**
 * A phone number or e-mail address of the profile.
 */
public class ContactDto {
    public ContactType contactType;
    public String contactValue;
    public boolean isConfirmed;
    public Boolean loginUse;
    public String captchaResponse;

    public enum ContactType {
        PHONE, EMAIL
    }
}
