/*
 * An immutable pair of alert title and body. The public final fields and the getters read the same
 * values, and getText is a second name for the message.
 */
package com.mirotra.customer.core.common.misc;

/** Title and text of an alert shown to the user. */
public class AlertMessage {

    public final String title;
    public final String message;

    public AlertMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getText() {
        return message;
    }
}
