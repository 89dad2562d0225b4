/*
 * Unchecked exception with a fixed message, so callers need not declare or catch it.
 */
package com.mirotra.customer.core.main.errors;

/**
 * No store could be worked out for the screen: none was given, none is selected and the cart has
 * no order to take one from.
 */
public class StoreNotFoundException extends RuntimeException {

    public StoreNotFoundException() {
        super("No store selected");
    }
}
