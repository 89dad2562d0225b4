/*
 * Names the order by id and by the number shown to the user.
 */
package com.mirotra.customer.core.order.push.payloads;

/**
 * Push payload: an order waits to be paid in the app.
 */
public class MobilePaymentPayload {
    public String orderId;
    public String orderNumber;
}
