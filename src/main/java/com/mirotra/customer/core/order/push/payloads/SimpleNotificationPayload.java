/*
 * Holds a title and text, and an event id that may be null.
 */
package com.mirotra.customer.core.order.push.payloads;

/**
 * Push payload: a plain message, optionally about an event the app can show.
 */
public class SimpleNotificationPayload {
    public String title;
    public String text;
    public String eventId;
}
