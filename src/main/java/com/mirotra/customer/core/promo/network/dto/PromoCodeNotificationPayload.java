/*
 * Carries all the promo codes delivered by one push message, as a list.
 */
package com.mirotra.customer.core.promo.network.dto;

import java.util.List;

/** The payload of the "promo code" push message. */
public class PromoCodeNotificationPayload {
    public List<PromoCodeDto> promoCodes;
}
