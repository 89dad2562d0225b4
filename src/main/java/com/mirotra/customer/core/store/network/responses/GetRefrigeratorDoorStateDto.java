/*
 * Binds PosBaseResponse to the DoorState payload; isOpen keeps Java's default of false unless it
 * is set.
 */
package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Whether the door of a vending device is open.
 */
public class GetRefrigeratorDoorStateDto extends PosBaseResponse<GetRefrigeratorDoorStateDto.DoorState> {

    public static class DoorState {
        public boolean isOpen;
    }
}
