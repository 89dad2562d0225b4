/*
 * Builds a display copy of a modifier from MenuCommonModifierResponseDto in one constructor. Two
 * read helpers follow: one gives the weight text, the other tells whether any energy value is
 * known. The fields are public, so they can change after construction.
 */
package com.mirotra.customer.core.store.vo;

import android.content.Context;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;

import java.math.BigDecimal;

/**
 * A modifier as its detail screen shows it.
 */
public class ModifierItemVo {
    public String name;
    public String description;
    public ImageDto image;
    public BigDecimal price;
    public int quantity;
    public BigDecimal netWeight;
    public UnitsOfMeasure uom;
    public BigDecimal multipliedKiloCalories;
    public BigDecimal multipliedProtein;
    public BigDecimal multipliedCarbohydrate;
    public BigDecimal multipliedFat;

    public ModifierItemVo(MenuCommonModifierResponseDto dto) {
        name = dto.name;
        description = dto.description;
        image = dto.image;
        // The promo price wins whenever it is present, even when it is equal to or higher than the
        // plain price; the plain price is used only when priceWithPromo is null.
        price = dto.priceWithPromo != null ? dto.priceWithPromo : dto.price;
        quantity = dto.quantity;
        netWeight = dto.netWeight;
        uom = dto.uom;
        multipliedKiloCalories = dto.multipliedKiloCalories;
        multipliedProtein = dto.multipliedProtein;
        multipliedCarbohydrate = dto.multipliedCarbohydrate;
        multipliedFat = dto.multipliedFat;
    }

    /** The weight with its unit, or "" when the modifier has none. */
    public String getWeightText(Context context) {
        // Formats through DateFormatter.formatWeight together with the unit; a null uom is passed
        // on unchanged.
        return netWeight == null ? "" : DateFormatter.formatWeight(context, netWeight, uom);
    }

    /**
     * True if at least one of the four values is set; a zero value still counts, because only null
     * is tested.
     */
    public boolean hasEnergyValues() {
        return multipliedKiloCalories != null || multipliedProtein != null
                || multipliedCarbohydrate != null || multipliedFat != null;
    }
}
