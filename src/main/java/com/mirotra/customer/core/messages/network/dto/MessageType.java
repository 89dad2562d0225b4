/*
 * Message kinds, each paired with a server number and a display name resource; INFORMATIVE_RICH
 * shares the informative name.
 */
package com.mirotra.customer.core.messages.network.dto;

import com.yumasoft.ypos.tilitesto.customer.R;

/** The kinds of message the server sends; filterValue is the number the server uses for each. */
public enum MessageType {
    INFORMATIVE(0, R.string.message_type_informative),
    PROMOCODE(1, R.string.message_type_promocode),
    INFORMATIVE_RICH(2, R.string.message_type_informative),
    PROMO_RICH(3, R.string.message_type_promo);

    /**
     * The values are 0 to 3 in declaration order, but they are set explicitly, so reordering the
     * constants does not change them.
     */
    public final int filterValue;
    public final int nameRes;

    MessageType(int filterValue, int nameRes) {
        this.filterValue = filterValue;
        this.nameRes = nameRes;
    }
}
