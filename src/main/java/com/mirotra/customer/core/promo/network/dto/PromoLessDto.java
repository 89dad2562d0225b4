/*
 * Plain field holder for a store promo's id, name and description.
 */
package com.mirotra.customer.core.promo.network.dto;

/** A promotional campaign of a store, as the store lists it. */
public class PromoLessDto {
    public String couponId;
    public String name;
    public String description;
}
