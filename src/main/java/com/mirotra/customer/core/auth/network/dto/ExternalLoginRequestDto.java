/*
 * Immutable body with a single value, the provider token, stored exactly as passed.
 */
package com.mirotra.customer.core.auth.network.dto;

/**
 * Body of Account/ExternalLogin: a token from an outside sign-in provider.
 */
public class ExternalLoginRequestDto {
    public final String token;

    public ExternalLoginRequestDto(String token) {
        this.token = token;
    }
}
