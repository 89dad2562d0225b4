/*
 * Request body for marking messages read; the list is stored as passed in.
 */
package com.mirotra.customer.core.messages.network.dto;

import java.util.ArrayList;

/** The ids of the messages the customer has read. */
public class SetEventsReadDto {
    public final ArrayList<String> eventIds;

    public SetEventsReadDto(ArrayList<String> eventIds) {
        this.eventIds = eventIds;
    }
}
