/*
 * Holds one promotion's offered gift items and tracks, on the device, which gift the user chose
 * for each menu item and their total quantity. forEachGiftItem walks the items across several
 * promotions, and setSelectedGift keeps selectedGifts and selectedItemsQty in step.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.store.network.dtos.AvailableGiftItemResponseDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * The free items one promotion offers for an order, how many of them may be taken, and (on the
 * device) which ones the user has taken.
 */
public class AvailableGiftsResponseDto {
    public String promoId;
    public String name;
    public int maxItemsQty;
    public List<AvailableGiftItemResponseDto> availableGiftItemDtos;
    /**
     * transient keeps this field and selectedGifts out of Gson serialization and parsing, so they
     * exist only on the device.
     */
    public transient int selectedItemsQty;
    public transient Map<String, GiftItemResponseDto> selectedGifts = new HashMap<>();

    /**
     * Calls the action with each offered item and the promotion it belongs to.
     */
    public static void forEachGiftItem(List<AvailableGiftsResponseDto> gifts, BiConsumer<AvailableGiftItemResponseDto, AvailableGiftsResponseDto> action) {
        // A null list of promotions, or a promotion with a null item list, yields no calls.
        if (gifts == null) {
            return;
        }
        for (AvailableGiftsResponseDto dto : gifts) {
            if (dto.availableGiftItemDtos != null) {
                for (AvailableGiftItemResponseDto item : dto.availableGiftItemDtos) {
                    action.accept(item, dto);
                }
            }
        }
    }

    /**
     * Records (or, with null, clears) the gift taken for a menu item, and recounts the taken
     * quantity.
     */
    public void setSelectedGift(String menuItemId, GiftItemResponseDto gift) {
        // Guards against an instance whose map was never set.
        if (selectedGifts == null) {
            selectedGifts = new HashMap<>();
        }
        if (gift != null) {
            // Keyed by menu item, so a second gift for the same item replaces the first.
            selectedGifts.put(menuItemId, gift);
        } else {
            selectedGifts.remove(menuItemId);
        }
        int count = 0;
        for (GiftItemResponseDto selected : selectedGifts.values()) {
            // A null quantity counts as one, so gifts of quantity 2 and null give a
            // selectedItemsQty of 3. The total is rebuilt from scratch on each call, not adjusted.
            count += selected.quantity != null ? selected.quantity : 1;
        }
        selectedItemsQty = count;
    }
}
