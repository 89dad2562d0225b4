/*
 * Inflates R.layout.nutrition_layout and fills it with nutrition figures for either a menu item or
 * a selected modifier. Both entry points pick a NutritionHideMode from the source's
 * hasNutritionPart and hasEnergyPart checks. They then hand the inflated view to
 * bindNutritionVisibility, which formats eight values through DateFormatter.formatNutritionValue,
 * writes them into the text views and hides the group the mode names. The modifier path also shows
 * the net weight and description when they are present. Each call returns a new view.
 */
package com.mirotra.customer.core.common.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.tilitesto.customer.R;

import modifiers.ModifierSelection;

public class NutritionViewBuilder {
    /**
     * Uses commonModifier when it is set and relatedModifier only otherwise; if both are null, the
     * inflated view is returned with no text, visibility or layout parameters applied.
     */
    public static View createModifierNutritionView(Context context, ModifierSelection selection) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.nutrition_layout, null, false);

        TextView weightView = rootView.findViewById(R.id.modifier_weight);
        TextView descriptionView = rootView.findViewById(R.id.modifier_description);

        if (selection.commonModifier != null) {
            // The weight text is shown only when hasWeight reports one, and is formatted from the
            // DTO's netWeight and uom.
            if (selection.hasWeight()) {
                weightView.setVisibility(View.VISIBLE);
                MenuCommonModifierResponseDto dto = selection.commonModifier;
                weightView.setText(DateFormatter.formatWeight(context, dto.netWeight, dto.uom));
            }
            // The description is shown only when StringUtils.isEmpty rejects it.
            if (!StringUtils.isEmpty(selection.commonModifier.description)) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(selection.commonModifier.description);
            }
            // Mode choice: with both parts nothing is hidden, with only nutrition the energy group
            // is hidden, with only energy the nutrition group is hidden, and with neither the
            // whole grid is hidden. For example, hasNutritionPart true and hasEnergyPart false
            // selects HIDE_ENERGY_PART, which removes the kcal, protein, fat and carbohydrate
            // cells.
            if (selection.hasNutritionPart() && selection.hasEnergyPart()) {
                bindNutritionVisibility(NutritionHideMode.DO_NOT_HIDE, rootView, null, selection);
            } else if (selection.hasNutritionPart()) {
                bindNutritionVisibility(NutritionHideMode.HIDE_ENERGY_PART, rootView, null, selection);
            } else if (selection.hasEnergyPart()) {
                bindNutritionVisibility(NutritionHideMode.HIDE_NUTRITION_PART, rootView, null, selection);
            } else if (!selection.hasNutritionPart() && !selection.hasEnergyPart()) {
                bindNutritionVisibility(NutritionHideMode.HIDE_ENERGY_AND_NUTRITION_PART, rootView, null, selection);
            }
        } else if (selection.relatedModifier != null) {
            if (selection.hasWeight()) {
                weightView.setVisibility(View.VISIBLE);
                MenuRelatedModifierResponseDto dto = selection.relatedModifier;
                weightView.setText(DateFormatter.formatWeight(context, dto.netWeight, dto.uom));
            }
            if (!StringUtils.isEmpty(selection.relatedModifier.description)) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(selection.relatedModifier.description);
            }
            if (selection.hasNutritionPart() && selection.hasEnergyPart()) {
                bindNutritionVisibility(NutritionHideMode.DO_NOT_HIDE, rootView, null, selection);
            } else if (selection.hasNutritionPart()) {
                bindNutritionVisibility(NutritionHideMode.HIDE_ENERGY_PART, rootView, null, selection);
            } else if (selection.hasEnergyPart()) {
                bindNutritionVisibility(NutritionHideMode.HIDE_NUTRITION_PART, rootView, null, selection);
            } else if (!selection.hasNutritionPart() && !selection.hasEnergyPart()) {
                bindNutritionVisibility(NutritionHideMode.HIDE_ENERGY_AND_NUTRITION_PART, rootView, null, selection);
            }
        }

        return rootView;
    }

    /**
     * Menu-item variant that sets no weight or description and picks the mode from the item's own
     * checks; when the item has neither part, no branch runs and the view is returned without
     * values or layout parameters.
     */
    public static View createItemNutritionView(Context context, MenuItemVo item) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.nutrition_layout, null, false);

        if (item.hasNutritionPart() && item.hasEnergyPart()) {
            bindNutritionVisibility(NutritionHideMode.DO_NOT_HIDE, rootView, item, null);
        } else if (item.hasNutritionPart()) {
            bindNutritionVisibility(NutritionHideMode.HIDE_ENERGY_PART, rootView, item, null);
        } else if (item.hasEnergyPart()) {
            bindNutritionVisibility(NutritionHideMode.HIDE_NUTRITION_PART, rootView, item, null);
        }

        return rootView;
    }

    /**
     * item takes precedence over selection, and with both null every value view gets an empty
     * string. Values are written before hideMode is applied, so cells that end up GONE still hold
     * text.
     */
    private static void bindNutritionVisibility(NutritionHideMode hideMode, View rootView, MenuItemVo item, ModifierSelection selection) {
        // The root was inflated without a parent, so it gets full width, wrap height and 12 px
        // margins here; setMargins takes pixels, not dp, so the margins' physical size depends on
        // screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(12, 12, 12, 12);
        rootView.setLayoutParams(params);

        GridLayout standardNutritionValuesLayout = rootView.findViewById(R.id.energy_value_layout);

        TextView kcals = rootView.findViewById(R.id.kilocalories_qty);
        TextView kcalsName = rootView.findViewById(R.id.kilocalories_name);

        TextView proteins = rootView.findViewById(R.id.protein_weight);
        TextView proteinsName = rootView.findViewById(R.id.protein_name);

        TextView carbohydrate = rootView.findViewById(R.id.carbohydrate_weight);
        TextView carbohydrateName = rootView.findViewById(R.id.carbohydrate_name);

        TextView fat = rootView.findViewById(R.id.fat_weight);
        TextView fatName = rootView.findViewById(R.id.fat_name);

        TextView sugar = rootView.findViewById(R.id.sugar_weight);
        TextView sugarName = rootView.findViewById(R.id.sugar_name);

        TextView sodium = rootView.findViewById(R.id.sodium_weight);
        TextView sodiumName = rootView.findViewById(R.id.sodium_name);

        TextView fiber = rootView.findViewById(R.id.fiber_weight);
        TextView fiberName = rootView.findViewById(R.id.fiber_name);

        TextView saturatedFat = rootView.findViewById(R.id.saturated_fat_weight);
        TextView saturatedFatName = rootView.findViewById(R.id.saturated_fat_name);

        // Empty defaults ensure every value view receives a text, even when neither source
        // applies.
        String multiplier_kcals = "";
        String multiplier_proteins = "";
        String multiplier_carbohydrate = "";
        String multiplier_fat = "";
        String sugars = "";
        String sodiums = "";
        String fibers = "";
        String saturatedFats = "";

        if (item != null) {
            // The four energy-group figures come from the multiplied fields with true passed to
            // formatNutritionValue, while the four nutrition-group figures come from the plain
            // fields with false.
            multiplier_kcals = DateFormatter.formatNutritionValue(item.multipliedKiloCalories, true);
            multiplier_proteins = DateFormatter.formatNutritionValue(item.multipliedProtein, true);
            multiplier_fat = DateFormatter.formatNutritionValue(item.multipliedFat, true);
            multiplier_carbohydrate = DateFormatter.formatNutritionValue(item.multipliedCarbohydrate, true);

            sugars = DateFormatter.formatNutritionValue(item.sugar, false);
            sodiums = DateFormatter.formatNutritionValue(item.sodium, false);
            fibers = DateFormatter.formatNutritionValue(item.fiber, false);
            saturatedFats = DateFormatter.formatNutritionValue(item.saturatedFat, false);
        } else if (selection != null){
            if (selection.commonModifier != null) {
                multiplier_kcals = DateFormatter.formatNutritionValue(selection.commonModifier.multipliedKiloCalories, true);
                multiplier_proteins = DateFormatter.formatNutritionValue(selection.commonModifier.multipliedProtein, true);
                multiplier_carbohydrate = DateFormatter.formatNutritionValue(selection.commonModifier.multipliedCarbohydrate, true);
                multiplier_fat = DateFormatter.formatNutritionValue(selection.commonModifier.multipliedFat, true);

                sugars = DateFormatter.formatNutritionValue(selection.commonModifier.sugar, false);
                sodiums = DateFormatter.formatNutritionValue(selection.commonModifier.sodium, false);
                fibers = DateFormatter.formatNutritionValue(selection.commonModifier.fiber, false);
                saturatedFats = DateFormatter.formatNutritionValue(selection.commonModifier.saturatedFat, false);
            } else if (selection.relatedModifier != null) {
                multiplier_kcals = DateFormatter.formatNutritionValue(selection.relatedModifier.multipliedKiloCalories, true);
                multiplier_proteins = DateFormatter.formatNutritionValue(selection.relatedModifier.multipliedProtein, true);
                multiplier_carbohydrate = DateFormatter.formatNutritionValue(selection.relatedModifier.multipliedCarbohydrate, true);
                multiplier_fat = DateFormatter.formatNutritionValue(selection.relatedModifier.multipliedFat, true);

                sugars = DateFormatter.formatNutritionValue(selection.relatedModifier.sugar, false);
                sodiums = DateFormatter.formatNutritionValue(selection.relatedModifier.sodium, false);
                fibers = DateFormatter.formatNutritionValue(selection.relatedModifier.fiber, false);
                saturatedFats = DateFormatter.formatNutritionValue(selection.relatedModifier.saturatedFat, false);
            }
        }

        kcals.setText(multiplier_kcals);
        proteins.setText(multiplier_proteins);
        fat.setText(multiplier_fat);
        carbohydrate.setText(multiplier_carbohydrate);

        sugar.setText(sugars);
        sodium.setText(sodiums);
        fiber.setText(fibers);
        saturatedFat.setText(saturatedFats);

        // DO_NOT_HIDE has no case and leaves every cell visible. The two partial modes hide the
        // value and label views one by one and keep the grid; only HIDE_ENERGY_AND_NUTRITION_PART
        // removes energy_value_layout itself.
        switch (hideMode) {
            case HIDE_NUTRITION_PART:
                sugar.setVisibility(View.GONE);
                sodium.setVisibility(View.GONE);
                fiber.setVisibility(View.GONE);
                saturatedFat.setVisibility(View.GONE);

                sugarName.setVisibility(View.GONE);
                sodiumName.setVisibility(View.GONE);
                fiberName.setVisibility(View.GONE);
                saturatedFatName.setVisibility(View.GONE);
                break;
            case HIDE_ENERGY_PART:
                kcals.setVisibility(View.GONE);
                proteins.setVisibility(View.GONE);
                fat.setVisibility(View.GONE);
                carbohydrate.setVisibility(View.GONE);

                kcalsName.setVisibility(View.GONE);
                proteinsName.setVisibility(View.GONE);
                fatName.setVisibility(View.GONE);
                carbohydrateName.setVisibility(View.GONE);
                break;
            case HIDE_ENERGY_AND_NUTRITION_PART:
                standardNutritionValuesLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Selects which value group to remove: the energy group is kcal, protein, fat and
     * carbohydrate, and the nutrition group is sugar, sodium, fiber and saturated fat.
     */
    enum NutritionHideMode {
        DO_NOT_HIDE,
        HIDE_ENERGY_PART,
        HIDE_NUTRITION_PART,
        HIDE_ENERGY_AND_NUTRITION_PART
    }
}
