/*
 * Holds both the order's id and its number, each as a string.
 */
package com.mirotra.customer.core.store.network.dtos;

/**
 * Payload of the push asking for a review of a finished order.
 */
public class ReviewNotificationPayload {
    public String orderId;
    public String orderNumber;
}
