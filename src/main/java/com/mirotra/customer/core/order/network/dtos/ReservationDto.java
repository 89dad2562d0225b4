/*
 * Ties a table on a plan, both given by id, to a time span.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.util.Date;

/**
 * A table reservation on a store's floor plan.
 */
public class ReservationDto {
    public String reservationId;
    public String planId;
    public String tableId;
    public Date dateFrom;
    public Date dateTo;
}
