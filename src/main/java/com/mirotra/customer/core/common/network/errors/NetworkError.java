/*
 * Unchecked, so it passes through callbacks and Rx error paths without throws clauses; the
 * constructors mirror RuntimeException's.
 */
package com.mirotra.customer.core.common.network.errors;

/**
 * Base of the errors a network call ends with.
 */
public class NetworkError extends RuntimeException {

    public NetworkError() {
    }

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
