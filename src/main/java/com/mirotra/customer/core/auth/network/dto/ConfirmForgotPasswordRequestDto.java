/*
 * Immutable body whose four Strings are fixed by the constructor. Their order there (login,
 * password, code, request id) is the only thing that keeps them from being swapped.
 */
package com.mirotra.customer.core.auth.network.dto;

/**
 * Body of Account/ConfirmForgotPassword: the new password, proven by the code of a confirmation
 * request sent to the login (phone or e-mail).
 */
public class ConfirmForgotPasswordRequestDto {
    public final String login;
    public final String password;
    public final String code;
    public final String confirmationRequestId;

    public ConfirmForgotPasswordRequestDto(String login, String password, String code, String confirmationRequestId) {
        this.login = login;
        this.password = password;
        this.code = code;
        this.confirmationRequestId = confirmationRequestId;
    }
}
