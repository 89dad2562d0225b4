/*
 * An immutable one-field request body carrying the token for the SetPushToken call.
 */
package com.mirotra.customer.core.profile.network.dtos;

/**
 * Body that registers the device's push token with the profile.
 */
public class SetPushTokenDto {
    public final String token;

    public SetPushTokenDto(String token) {
        this.token = token;
    }
}
