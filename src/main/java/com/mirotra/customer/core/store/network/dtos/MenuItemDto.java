/*
 * Carries one menu item with its modifier groups, related add-ons, nutrition values and stock, and
 * can be rebuilt from a MenuItemVo. Helpers normalise nullable fields: stock becomes a flag and an
 * upper bound, and the add-on list never comes back null. Modifier names are looked up across both
 * groups and add-ons, and two checks tell display code whether any value of each nutrition block
 * is present.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A menu item as the menu sends it: price, image, modifier groups, add-ons, nutrition and stock.
 */
public class MenuItemDto {
    public String menuItemId;
    public String name;
    public String description;
    public ImageDto image;
    public BigDecimal price;
    public BigDecimal priceWithPromo;
    public UnitsOfMeasure uom;
    public boolean weightable;
    /** Units in stock; null = not limited. */
    public Integer availableQuantity;
    public Object awardsInfo;
    public List<MenuCommonModifierGroupResponseDto> modifierGroups;
    public List<MenuRelatedModifierResponseDto> relatedModifiers;
    public BigDecimal multipliedKiloCalories;
    public BigDecimal multipliedProtein;
    public BigDecimal multipliedCarbohydrate;
    public BigDecimal multipliedFat;
    public BigDecimal sugar;
    public BigDecimal sodium;
    public BigDecimal fiber;
    public BigDecimal saturatedFat;

    public MenuItemDto() {
    }

    /** The menu item behind a view item. */
    public MenuItemDto(MenuItemVo vo) {
        menuItemId = vo.menuItemId;
        name = vo.name;
        description = vo.description;
        image = vo.image;
        price = vo.price;
        priceWithPromo = vo.priceWithPromo;
        uom = vo.uom;
        weightable = vo.weightable;
        availableQuantity = vo.availableQuantity;
        awardsInfo = vo.awardsInfo;
        modifierGroups = vo.modifierGroups;
        relatedModifiers = vo.relatedModifiers;
        multipliedKiloCalories = vo.multipliedKiloCalories;
        multipliedProtein = vo.multipliedProtein;
        multipliedCarbohydrate = vo.multipliedCarbohydrate;
        multipliedFat = vo.multipliedFat;
        sugar = vo.sugar;
        sodium = vo.sodium;
        fiber = vo.fiber;
        saturatedFat = vo.saturatedFat;
    }

    public boolean isQuantityLimited() {
        return availableQuantity != null;
    }

    public int getAvailableQuantity() {
        // Same rule as the modifier's stock: null means no limit and gives Integer.MAX_VALUE.
        return availableQuantity != null ? availableQuantity : Integer.MAX_VALUE;
    }

    public List<MenuRelatedModifierResponseDto> getRelatedModifiers() {
        // When the field is null, each call returns a fresh empty list, so anything added to that
        // result is not kept.
        return relatedModifiers != null ? relatedModifiers : new ArrayList<>();
    }

    public boolean hasNoModifiers() {
        // True only when both lists are null or empty; an item with no groups but one add-on still
        // has modifiers.
        return (modifierGroups == null || modifierGroups.isEmpty()) && (relatedModifiers == null || relatedModifiers.isEmpty());
    }

    /** The name of the group modifier or add-on with that id, or "". */
    public String getModifierName(String modifierId) {
        // Group modifiers are searched before add-ons, so the group modifier's name wins when an
        // id appears in both; add-ons match on relatedModifierId, not on their inherited
        // modifierId.
        if (modifierGroups != null) {
            for (MenuCommonModifierGroupResponseDto group : modifierGroups) {
                if (group.children == null) {
                    continue;
                }
                for (MenuCommonModifierResponseDto modifier : group.children) {
                    if (modifier.modifierId != null && modifier.modifierId.equals(modifierId)) {
                        return modifier.name;
                    }
                }
            }
        }
        for (MenuRelatedModifierResponseDto modifier : getRelatedModifiers()) {
            if (modifier.relatedModifierId != null && modifier.relatedModifierId.equals(modifierId)) {
                return modifier.name;
            }
        }
        // An empty string rather than null, so callers can show the result directly; a null id
        // also ends here, because equals never matches null.
        return "";
    }

    public boolean hasNutritionPart() {
        // True as soon as one of the four values is non-null, even when that value is zero.
        return sugar != null || sodium != null || fiber != null || saturatedFat != null;
    }

    public boolean hasEnergyPart() {
        return multipliedKiloCalories != null || multipliedProtein != null
                || multipliedCarbohydrate != null || multipliedFat != null;
    }
}
