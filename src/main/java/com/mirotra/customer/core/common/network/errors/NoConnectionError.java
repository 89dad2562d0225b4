/*
 * Wraps an I/O failure as its cause and reuses the cause's localized message, which may be null.
 */
package com.mirotra.customer.core.common.network.errors;

/**
 * The server could not be reached (no connection, timeout); its message is shown as is.
 */
public class NoConnectionError extends NetworkError {

    public NoConnectionError(Throwable cause) {
        super(cause.getLocalizedMessage(), cause);
    }
}
