/*
 * Mutable reply holder whose fields stay null until filled; AuthViewModel reads only id from it.
 */
package com.mirotra.customer.core.auth.network.dto;

/**
 * A confirmation the server has started: its id, quoted back with the code, and the channel the
 * code went out on.
 */
public class ConfirmationRequestDto {
    public String id;
    public ConfirmationTypeEnum confirmationType;
}
