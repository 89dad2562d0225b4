/*
 * Immutable body of ten values fixed by one constructor. email, password, firstName, lastName and
 * phone are five Strings in a row, so swapped arguments still compile.
 */
package com.mirotra.customer.core.auth.network.dto;

import java.util.Date;

/**
 * Body of Account/Register.
 */
public class RegisterRequestDto {
    public final String email;
    public final String password;
    public final String firstName;
    public final String lastName;
    public final String phone;
    /**
     * The Date is stored by reference, not copied, so changing that Date object later changes the
     * birthday this body carries.
     */
    public final Date dob;
    public final String confirmationRequestId;
    /**
     * RegistrationSource has a single constant, so this is either UNKNOWN or null.
     */
    public final RegistrationSource registrationSource;
    public final boolean agreedWithNewsletter;
    public final String marketingChannelName;

    public RegisterRequestDto(String email, String password, String firstName, String lastName, String phone, Date dob,
                              String confirmationRequestId, RegistrationSource registrationSource,
                              boolean agreedWithNewsletter, String marketingChannelName) {
        this.email = email;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.dob = dob;
        this.confirmationRequestId = confirmationRequestId;
        this.registrationSource = registrationSource;
        this.agreedWithNewsletter = agreedWithNewsletter;
        this.marketingChannelName = marketingChannelName;
    }
}
