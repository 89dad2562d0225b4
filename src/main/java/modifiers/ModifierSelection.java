/*
 * Tells which nutrition blocks a chosen modifier can show. Each check is true only when at least
 * one of its fields is non-null. When neither modifier is set, every check is false.
 */
package modifiers;

import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;

/**
 * A chosen modifier with its nutrition: either a group modifier or an add-on, the other is null.
 */
public class ModifierSelection {
    public MenuCommonModifierResponseDto commonModifier;
    public MenuRelatedModifierResponseDto relatedModifier;

    private MenuCommonModifierResponseDto modifier() {
        // The add-on wins when both are set. Returning it without a cast means
        // MenuRelatedModifierResponseDto is a subtype of the common modifier type.
        return relatedModifier != null ? relatedModifier : commonModifier;
    }

    public boolean hasWeight() {
        return modifier() != null && modifier().netWeight != null;
    }

    public boolean hasNutritionPart() {
        MenuCommonModifierResponseDto m = modifier();
        return m != null && (m.sugar != null || m.sodium != null || m.fiber != null || m.saturatedFat != null);
    }

    public boolean hasEnergyPart() {
        MenuCommonModifierResponseDto m = modifier();
        // The energy block reads the multiplied values, while the nutrition block reads the plain
        // ones.
        return m != null && (m.multipliedKiloCalories != null || m.multipliedProtein != null
                || m.multipliedCarbohydrate != null || m.multipliedFat != null);
    }
}
