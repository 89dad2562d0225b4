/*
 * Holds one store's delivery terms for a zone immutably. The values mirror
 * DeliveryZoneStoreInfoDto one to one but are final and set only in the constructor. Amounts are
 * BigDecimal, which keeps exact decimal scale, and nothing here rejects nulls.
 */
package com.mirotra.customer.core.deliveryzone.models;

import java.math.BigDecimal;

/**
 * The delivery terms a zone's card on the map shows.
 */
public class DeliveryZoneInfo {
    public final String storeName;
    public final String deliveryZoneId;
    public final BigDecimal deliveryPrice;
    public final BigDecimal minimumSumForDelivery;
    public final BigDecimal minimumSumForFreeDelivery;

    public DeliveryZoneInfo(String storeName, String deliveryZoneId, BigDecimal deliveryPrice,
            BigDecimal minimumSumForDelivery, BigDecimal minimumSumForFreeDelivery) {
        this.storeName = storeName;
        this.deliveryZoneId = deliveryZoneId;
        this.deliveryPrice = deliveryPrice;
        this.minimumSumForDelivery = minimumSumForDelivery;
        this.minimumSumForFreeDelivery = minimumSumForFreeDelivery;
    }
}
