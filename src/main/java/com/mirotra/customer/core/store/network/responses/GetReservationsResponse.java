/*
 * Binds PosBaseResponse to the Inner payload, whose reservations list holds ReservationDto
 * entries; the class adds no logic of its own.
 */
package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;

import java.util.List;

/**
 * The table reservations of the customer for some days.
 */
public class GetReservationsResponse extends PosBaseResponse<GetReservationsResponse.Inner> {

    public static class Inner {
        public List<ReservationDto> reservations;
    }
}
