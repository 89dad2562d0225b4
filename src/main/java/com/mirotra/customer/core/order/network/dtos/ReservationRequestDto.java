/*
 * Immutable body: the auth code and sign go together with the day range asked for, and all four
 * are set once in the constructor.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.util.Date;

/**
 * Body of the reservations request: whose reservations, and the time span.
 */
public class ReservationRequestDto {
    public final String authCode;
    public final String authSign;
    public final Date dayFrom;
    public final Date dayTo;

    public ReservationRequestDto(String authCode, String authSign, Date dayFrom, Date dayTo) {
        this.authCode = authCode;
        this.authSign = authSign;
        this.dayFrom = dayFrom;
        this.dayTo = dayTo;
    }
}
