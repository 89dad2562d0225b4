/*
 * Carries a personal promo's progress as parsed. It can also be built from one set's parts, which
 * are summed into the same progress fields the parsed form uses.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import java.util.List;

/**
 * A personal promo on the home screen. The gift needs qty bought of a set of categories, or
 * qtyPromo of a set of items counted together; the sets list what is bought of each part.
 * Built from one of the sets, it holds that set's totals.
 */
public class ContentPersonalPromoDto {
    public String couponId;
    public String name;
    public double boughQty;
    public double qty;
    public double boughQtyPromo;
    public double qtyPromo;
    public List<SetPartDto> relevantSetCategories;
    public List<SetPartDto> relevantSetItemsWithCommonQuantity;

    /** One part of a promo set: how much of it is bought and how much is needed. */
    public static class SetPartDto {
        public String id;
        public String name;
        public double boughQty;
        public double qty;
    }

    public ContentPersonalPromoDto() {
    }

    /** The totals of a set: what is bought counts up to what each part needs. */
    public ContentPersonalPromoDto(List<SetPartDto> set) {
        // Each part counts at most what it needs: parts (bought 3, needs 2) and (bought 1, needs
        // 4) give boughQty 3 and qty 6. An empty list leaves both at 0.
        for (SetPartDto part : set) {
            boughQty += Math.min(part.boughQty, part.qty);
            qty += part.qty;
        }
        boughQtyPromo = boughQty;
        qtyPromo = qty;
    }
}
