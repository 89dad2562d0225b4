/*
 * Reads the tenant's feature switches out of one bit field. Each constant is a single bit and each
 * check masks bitSettings with it, so the switches are independent of each other.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.CountryCodes;

/**
 * The tenant as it comes inside a store: id, country, currency, logo and its feature bits.
 */
public class TenantLessDto {
    /** Feature bits of bitSettings. */
    public static final long CUSTOMER_ACCESS = 1;
    /**
     * The three flags are bits 0, 1 and 2 (values 1, 2 and 4). For example, bitSettings 5 turns on
     * customer access and shared zones but not tenant zones.
     */
    public static final long TENANT_DELIVERY_ZONES = 1 << 1;
    public static final long SHARED_DELIVERY_ZONES = 1 << 2;

    public String tenantId;
    public CountryCodes country;
    public AvailableCurrency currency;
    public ImageDto image;
    public long bitSettings;
    /** The tenant's own words shown to the customer once an order is placed or paid. */
    public String confirmationPhrase;

    /** Customers may use the app for this tenant. */
    public boolean b() {
        return (bitSettings & CUSTOMER_ACCESS) != 0;
    }

    public boolean hasTenantDeliveryZones() {
        return (bitSettings & TENANT_DELIVERY_ZONES) != 0;
    }

    public boolean hasSharedDeliveryZones() {
        return (bitSettings & SHARED_DELIVERY_ZONES) != 0;
    }
}
