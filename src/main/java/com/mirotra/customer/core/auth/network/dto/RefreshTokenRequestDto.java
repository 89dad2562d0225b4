/*
 * Immutable body carrying one refresh token, fixed by the constructor.
 */
package com.mirotra.customer.core.auth.network.dto;

/**
 * Body of Account/RefreshToken.
 */
public class RefreshTokenRequestDto {
    public final String refreshToken;

    public RefreshTokenRequestDto(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
