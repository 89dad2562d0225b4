/*
 * A plain holder with public fields and no checks; either field may be null until it is set.
 */
package com.mirotra.customer.core.store.misc;

import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;

import java.util.List;

/**
 * What the add-address screen needs from the order: the store's country and the delivery zones to
 * draw.
 */
public class AddNewAddressParams {
    public String countryCode;
    public List<DeliveryZoneDto> deliveryZones;
}
