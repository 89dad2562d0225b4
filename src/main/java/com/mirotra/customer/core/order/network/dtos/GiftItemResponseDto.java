/*
 * Describes one chosen gift with its modifiers, plus a lookup by promotion and menu item.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.math.BigDecimal;
import java.util.List;

/**
 * A free item chosen for an order under a promotion.
 */
public class GiftItemResponseDto {
    public String promoId;
    public String menuItemId;
    public String name;
    public Integer quantity;
    public BigDecimal weight;
    public List<OrderingModifierRequestDto> commonModifiers;
    public List<OrderingModifierRequestDto> relatedModifiers;

    /**
     * The chosen gift of this promotion and menu item, or null.
     */
    public static GiftItemResponseDto find(List<GiftItemResponseDto> gifts, String promoId, String menuItemId) {
        if (gifts == null) {
            return null;
        }
        for (GiftItemResponseDto gift : gifts) {
            // Objects.equals lets a null id match a null id. Null entries are skipped, and the
            // first match in list order wins, so later duplicates are never returned.
            if (gift != null && java.util.Objects.equals(promoId, gift.promoId) && java.util.Objects.equals(menuItemId, gift.menuItemId)) {
                return gift;
            }
        }
        return null;
    }
}
