/*
 * Unchecked, so it propagates without being declared, and its message is always the same.
 */
package com.mirotra.customer.core.auth.network.errors;

/**
 * A login reply that carries no token.
 */
public class InvalidLoginResponseError extends RuntimeException {
    public InvalidLoginResponseError() {
        super("Login response has no token");
    }
}
