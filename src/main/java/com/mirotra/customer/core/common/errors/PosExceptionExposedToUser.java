/*
 * Wraps a cause in an unchecked exception whose type marks it as already shown.
 */
package com.mirotra.customer.core.common.errors;

/**
 * An error the user has already been shown, so no error dialog is opened for it again.
 */
public class PosExceptionExposedToUser extends RuntimeException {

    public PosExceptionExposedToUser(Throwable cause) {
        super(cause);
    }
}
