/*
 * An unchecked exception with the usual constructors, so callers need not declare it.
 */
package com.mirotra.customer.core.common.misc;

/** An operation the current store, processor or screen does not support. */
public class NotSupportedException extends RuntimeException {

    public NotSupportedException() {
        super();
    }

    public NotSupportedException(String message) {
        super(message);
    }
}
