/*
 * Holds the amount of points one push message reports, kept as BigDecimal.
 */
package com.mirotra.customer.core.promo.network.dto;

import java.math.BigDecimal;

/** The payload of the "points earned" push message. */
public class PointsEarnedNotificationPayload {
    public BigDecimal pointsEarned;
}
