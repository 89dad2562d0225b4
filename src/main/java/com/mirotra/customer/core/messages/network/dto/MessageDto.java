/*
 * A message as decoded from the server; its id is also what Identifiable's getId returns.
 */
package com.mirotra.customer.core.messages.network.dto;

import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.promo.network.dto.PromoCodeDto;

import java.util.Date;
import java.util.List;

/** A message (event) sent to the customer; promo code messages carry their codes. */
public class MessageDto implements Identifiable {
    public String id;
    public MessageType type;
    public String subject;
    public String text;
    public Date sent;
    /**
     * MessageFragment reads this to decide whether to send the mark-as-read request.
     */
    public boolean isRead;
    /**
     * Holds the promo codes that come with a message.
     */
    public List<PromoCodeDto> promoCodes;

    @Override
    public String getId() {
        return id;
    }
}
