/*
 * Immutable body; the device id is carried as a String, and all three values are stored exactly as
 * the constructor receives them.
 */
package com.mirotra.customer.core.auth.network.dto;

/**
 * Body of Account/Login; login is a phone number or an e-mail address.
 */
public class LoginRequestDto {
    public final String login;
    public final String password;
    public final String deviceId;

    public LoginRequestDto(String login, String password, String deviceId) {
        this.login = login;
        this.password = password;
        this.deviceId = deviceId;
    }
}
