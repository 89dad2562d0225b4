/*
 * Immutable body holding the provider token plus the e-mail and first name; these three adjacent
 * Strings must follow the constructor's order.
 */
package com.mirotra.customer.core.auth.network.dto;

/**
 * Body of Account/ExternalRegister.
 */
public class ExternalRegisterRequestDto {
    public final String token;
    public final String email;
    public final String firstName;

    public ExternalRegisterRequestDto(String token, String email, String firstName) {
        this.token = token;
        this.email = email;
        this.firstName = firstName;
    }
}
