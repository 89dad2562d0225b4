/*
 * Turns a MenuItemDto into the model the menu screens use and answers questions about quantity
 * limits. of() copies the item's fields and adds the category name and currency. hasMaxQuantity
 * and getMaxQuantity combine the order cap maxQuantity with the stock limit reported by
 * isQuantityLimited and getAvailableQuantity.
 */
package com.mirotra.customer.core.store.vo;

import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;

import java.math.BigDecimal;

/**
 * A menu item as the menu screens show it: the item with its category, currency and the quantity
 * in the cart.
 */
public class MenuItemVo extends MenuItemDto {
    public String categoryName;
    public AvailableCurrency currency;
    /** Units in the cart. */
    public int quantity;
    /** The amount (weight for weighed items) the detail screen starts from. */
    public BigDecimal c = BigDecimal.ONE;
    /** The amount one tap adds. */
    public BigDecimal defaultQuantity = BigDecimal.ONE;
    /** The most units one order may hold; 0 = no limit. */
    public int maxQuantity;

    /** The view item of a menu item of a category. */
    public static MenuItemVo of(MenuItemDto dto, String categoryName, AvailableCurrency currency) {
        // Assignment copies references, so lists such as modifierGroups stay shared with the dto.
        // quantity and maxQuantity start at 0, and c and defaultQuantity start at ONE.
        MenuItemVo vo = new MenuItemVo();
        vo.menuItemId = dto.menuItemId;
        vo.name = dto.name;
        vo.description = dto.description;
        vo.image = dto.image;
        vo.price = dto.price;
        vo.priceWithPromo = dto.priceWithPromo;
        vo.uom = dto.uom;
        vo.weightable = dto.weightable;
        vo.availableQuantity = dto.availableQuantity;
        vo.awardsInfo = dto.awardsInfo;
        vo.modifierGroups = dto.modifierGroups;
        vo.relatedModifiers = dto.relatedModifiers;
        vo.multipliedKiloCalories = dto.multipliedKiloCalories;
        vo.multipliedProtein = dto.multipliedProtein;
        vo.multipliedCarbohydrate = dto.multipliedCarbohydrate;
        vo.multipliedFat = dto.multipliedFat;
        vo.sugar = dto.sugar;
        vo.sodium = dto.sodium;
        vo.fiber = dto.fiber;
        vo.saturatedFat = dto.saturatedFat;
        vo.categoryName = categoryName;
        vo.currency = currency;
        return vo;
    }

    public boolean hasMaxQuantity() {
        // True when either limit applies: the order cap (maxQuantity above 0) or the stock limit.
        return maxQuantity > 0 || isQuantityLimited();
    }

    public int getMaxQuantity() {
        // Picks the tighter limit: maxQuantity 5 with 3 in stock gives 3, and maxQuantity 5
        // without a stock limit gives 5. With maxQuantity 0 the method falls back to
        // getAvailableQuantity().
        if (maxQuantity > 0 && isQuantityLimited()) {
            return Math.min(maxQuantity, getAvailableQuantity());
        }
        return maxQuantity > 0 ? maxQuantity : getAvailableQuantity();
    }

    /** Goes to the cart with one tap: no modifiers and not weighed. */
    public boolean isSimple() {
        return hasNoModifiers() && !weightable;
    }
}
