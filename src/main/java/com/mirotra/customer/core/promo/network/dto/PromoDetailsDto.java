/*
 * Data holder for one personal promo plus an availability flag that is current only as of the last
 * refreshState() call.
 */
package com.mirotra.customer.core.promo.network.dto;

import java.util.Date;

/**
 * A personal promo: buy qty of its items between dateFrom and dateTo and the gift becomes
 * available. refreshState() works out availability for the current time.
 */
public class PromoDetailsDto {
    public String couponId;
    public String name;
    public String description;
    public String image;
    public Date dateFrom;
    public Date dateTo;
    public double boughQty;
    public double qty;

    /**
     * Marked transient so serializers skip it; it stays false until refreshState() runs.
     */
    private transient boolean available;

    public void refreshState() {
        Date now = new Date();
        // Both bounds are inclusive and a null bound is open; e.g. qty 3 with boughQty 3 inside
        // the dates gives true, while qty 0 never does.
        boolean running = (dateFrom == null || !now.before(dateFrom)) && (dateTo == null || !now.after(dateTo));
        available = running && qty > 0 && boughQty >= qty;
    }

    public boolean isAvailable() {
        return available;
    }
}
