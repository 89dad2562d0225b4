/*
 * A checked exception with a fixed message and no payload, so callers can tell this case apart
 * only by its type.
 */
package com.mirotra.customer.core.order.errors;

/**
 * There is no order to show: no order id was given, or the server doesn't know it.
 */
public class OrderNotFoundException extends Exception {
    public OrderNotFoundException() {
        super("Order not found");
    }
}
