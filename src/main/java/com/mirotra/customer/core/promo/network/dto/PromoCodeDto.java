/*
 * Plain data holder; daysOfValidity is a boxed Integer so that it can be null.
 */
package com.mirotra.customer.core.promo.network.dto;

/** A promo code given to the customer, valid for a number of days when that is set. */
public class PromoCodeDto {
    public String promoCode;
    public Integer daysOfValidity;
}
