/*
 * Mutable holder with public fields; isRequired defaults to false, and type and value stay null
 * until set.
 */
package com.mirotra.customer.core.auth.network.dto;

/**
 * One field of the registration form, with the value the server already knows.
 */
public class CustomerInfoFieldDto {
    public FieldType type;
    public boolean isRequired;
    public String value;

    public enum FieldType {
        PHONE, EMAIL, FIRST_NAME, LAST_NAME, BIRTHDAY, PASSWORD
    }
}
