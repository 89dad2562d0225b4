/*
 * Immutable request value: all three fields are final and set once by the constructor. storeIds
 * has the comma-joined form that TenantFullDto.getStoreIds builds, which is null when the tenant
 * lists no stores.
 */
package com.mirotra.customer.core.store.network.dtos;

import java.util.Date;

/**
 * Asks for the tenant's delivery zones valid at the date, for the stores listed (comma-separated).
 */
public class TenantDeliveryZonesRequestDto {
    public final String tenantId;
    public final Date date;
    public final String storeIds;

    public TenantDeliveryZonesRequestDto(String tenantId, Date date, String storeIds) {
        this.tenantId = tenantId;
        this.date = date;
        this.storeIds = storeIds;
    }
}
