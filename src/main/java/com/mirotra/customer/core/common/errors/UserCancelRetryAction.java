/*
 * An unchecked exception that keeps the declined failure both as its cause and as a public field.
 */
package com.mirotra.customer.core.common.errors;

/**
 * The user declined to retry a failed action; carries the failure that was offered for retry.
 */
public class UserCancelRetryAction extends RuntimeException {

    /**
     * The same object that getCause() returns, readable without a cast or call.
     */
    public final Throwable originalError;

    public UserCancelRetryAction(Throwable originalError) {
        super(originalError);
        this.originalError = originalError;
    }
}
