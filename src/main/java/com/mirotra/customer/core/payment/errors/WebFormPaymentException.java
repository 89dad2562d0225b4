/*
 * Checked exception carrying only a message, with no cause, for a failed web-form payment.
 */
package com.mirotra.customer.core.payment.errors;

/**
 * A payment made on the processor's web form did not go through.
 */
public class WebFormPaymentException extends Exception {
    public WebFormPaymentException(String message) {
        super(message);
    }
}
