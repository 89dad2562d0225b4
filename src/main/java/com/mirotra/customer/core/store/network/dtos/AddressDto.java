/*
 * Adds the store country's code to the shared Address2 fields.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.common.models.Address2;

/**
 * A store's address as the server sends it, with the country code of the store's country.
 */
public class AddressDto extends Address2 {
    public String countryCode;
}
