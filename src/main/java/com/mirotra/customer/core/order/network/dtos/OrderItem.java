/*
 * Describes one cart line and how lines are compared, merged and shown. Equality looks only at the
 * menu item and the two modifier lists, so lines that differ in quantity, weight, note or own id
 * count as the same line. OrderDto's counts and totals read quantity through count(), and use
 * weight to decide between counting a line and pricing it once.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * One line of an order: a menu item with its quantity (or weight), modifiers, note and prices.
 * The local prices are worked out on the device; totalPrice is the unit price with modifiers.
 */
public class OrderItem {
    /** The line's own id (the cart's notes and edits find the line by it). */
    public String orderItemId = UUID.randomUUID().toString();
    public String menuItemId;
    public String name;
    public String description;
    public String categoryName;
    public String note;
    public String currency;
    public Integer quantity;
    /**
     * A positive weight marks a weighed line: it counts as one unit, is priced once and is not
     * edited in place.
     */
    public BigDecimal weight;
    public BigDecimal totalPrice;
    public BigDecimal localBasePrice;
    /**
     * Preferred over totalPrice when OrderDto sums the lines.
     */
    public BigDecimal localTotalPrice;
    public boolean isModifiersAvailable;
    public ImageDto image;
    public List<OrderingModifierRequestDto> relatedModifiers;
    public List<OrderingModifierRequestDto> commonModifiers;

    /**
     * The modifier with the given id among the related and the common ones, or null.
     */
    public OrderingModifierRequestDto findModifier(String modifierId) {
        // Related modifiers are searched first, so if both lists hold the id, the related one is
        // returned.
        OrderingModifierRequestDto found = find(relatedModifiers, modifierId);
        return found != null ? found : find(commonModifiers, modifierId);
    }

    private static OrderingModifierRequestDto find(List<OrderingModifierRequestDto> modifiers, String modifierId) {
        if (modifiers == null || modifierId == null) {
            return null;
        }
        for (OrderingModifierRequestDto modifier : modifiers) {
            if (modifierId.equals(modifier.modifierId)) {
                return modifier;
            }
        }
        return null;
    }

    /**
     * Items with modifiers or a note can be opened to show them (1), the others can't (0).
     */
    public int getExpandState() {
        // An empty list counts like a missing one, and an empty note like no note.
        boolean hasModifiers = (relatedModifiers != null && !relatedModifiers.isEmpty())
                || (commonModifiers != null && !commonModifiers.isEmpty());
        return hasModifiers || (note != null && !note.isEmpty()) ? 1 : 0;
    }

    /**
     * Weighed items are re-weighed by adding them again, so only counted items are edited in place.
     */
    public boolean isEditable() {
        return weight == null || weight.compareTo(BigDecimal.ZERO) <= 0;
    }

    /**
     * The same line to the cart, which merges them: the same menu item with the same modifiers (no
     * modifiers and an empty list are the same).
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OrderItem)) {
            return false;
        }
        OrderItem other = (OrderItem) o;
        // List equality keeps order, so the same modifiers in another order make different lines.
        // Modifiers themselves compare by id and quantity.
        return Objects.equals(menuItemId, other.menuItemId)
                && modifiers(relatedModifiers).equals(modifiers(other.relatedModifiers))
                && modifiers(commonModifiers).equals(modifiers(other.commonModifiers));
    }

    @Override
    public int hashCode() {
        // Uses the same three parts as equals, with null lists taken as empty, so equal lines hash
        // alike in sets and maps.
        return Objects.hash(menuItemId, modifiers(relatedModifiers), modifiers(commonModifiers));
    }

    private static List<OrderingModifierRequestDto> modifiers(List<OrderingModifierRequestDto> modifiers) {
        return modifiers != null ? modifiers : Collections.emptyList();
    }

    /**
     * Quantity as a number, 0 when unset.
     */
    int count() {
        return quantity != null ? quantity : 0;
    }
}
