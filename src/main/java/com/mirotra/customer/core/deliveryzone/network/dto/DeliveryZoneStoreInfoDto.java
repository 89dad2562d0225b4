/*
 * Carries a store's delivery terms as public mutable fields: the same five values that
 * DeliveryZoneInfo holds immutably.
 */
package com.mirotra.customer.core.deliveryzone.network.dto;

import java.math.BigDecimal;

/**
 * What one store charges for delivery into a zone.
 */
public class DeliveryZoneStoreInfoDto {
    public String storeName;
    public String deliveryZoneId;
    public BigDecimal deliveryPrice;
    public BigDecimal minimumSumForDelivery;
    public BigDecimal minimumSumForFreeDelivery;
}
