/*
 * Plain data holder for one modifier choice, with helpers that turn the nullable stock count into
 * a limit flag and a usable upper bound.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.common.network.UnitsOfMeasure;

import java.math.BigDecimal;

/**
 * One modifier of a modifier group (a choice such as "Oat milk"), with its price, weight,
 * nutrition values and stock.
 */
public class MenuCommonModifierResponseDto {
    public String modifierId;
    public String name;
    public String description;
    public ImageDto image;
    public BigDecimal price;
    public BigDecimal priceWithPromo;
    public BigDecimal netWeight;
    public UnitsOfMeasure uom;
    public int quantity;
    /** Units in stock; null = not limited. */
    public Integer availableQuantity;
    public BigDecimal multipliedKiloCalories;
    public BigDecimal multipliedProtein;
    public BigDecimal multipliedCarbohydrate;
    public BigDecimal multipliedFat;
    public BigDecimal sugar;
    public BigDecimal sodium;
    public BigDecimal fiber;
    public BigDecimal saturatedFat;

    public boolean isQuantityLimited() {
        return availableQuantity != null;
    }

    public int getAvailableQuantity() {
        // A missing count becomes Integer.MAX_VALUE, so comparisons such as requested <= available
        // pass without a null check. Check isQuantityLimited before doing arithmetic with the
        // result, since adding to it overflows.
        return availableQuantity != null ? availableQuantity : Integer.MAX_VALUE;
    }
}
