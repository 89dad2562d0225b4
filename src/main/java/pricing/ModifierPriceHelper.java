/*
 * Matches an order item's chosen modifiers to the menu's modifier objects by id, then totals their
 * prices. Both collect methods write the item's quantity into the menu objects they pass on, so
 * the menu lists change in place. calculatePrice then reads those quantities back. Results go to
 * an Action1 callback rather than a return value, and the consumer is always called, with an empty
 * list when nothing matches.
 */
package pricing;

import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Prices the modifiers an order item has chosen against the menu: the collect methods pick the
 * menu's modifiers that the item uses (each with the item's quantity of it), and calculatePrice
 * adds them up.
 */
public final class ModifierPriceHelper {

    /**
     * The modifiers' total price.
     */
    public static final class Price {
        /**
         * Never null; it is zero when nothing has a price.
         */
        public final BigDecimal modifiersTotal;

        Price(BigDecimal modifiersTotal) {
            this.modifiersTotal = modifiersTotal;
        }
    }

    private ModifierPriceHelper() {
    }

    /**
     * Passes on the menu's related modifiers the item uses. The list items are the callers' own
     * copies, so their quantity is set to the item's.
     */
    public static void collectRelatedModifiers(List<MenuRelatedModifierResponseDto> relatedModifiers, OrderItem orderItem, Action1<List<MenuCommonModifierResponseDto>> consumer) {
        List<MenuCommonModifierResponseDto> chosen = new ArrayList<>();
        // A null list on either side gives an empty result rather than an error; orderItem itself
        // must not be null.
        if (relatedModifiers != null && orderItem.relatedModifiers != null) {
            for (MenuRelatedModifierResponseDto modifier : relatedModifiers) {
                // A related modifier matches on its relatedModifierId against the modifierId
                // values of the item's entries.
                OrderingModifierRequestDto used = find(orderItem.relatedModifiers, modifier.relatedModifierId);
                if (used != null) {
                    // A missing quantity counts as one. Only matched modifiers are changed;
                    // unmatched ones keep whatever quantity they had.
                    modifier.quantity = used.quantity != null ? used.quantity : 1;
                    chosen.add(modifier);
                }
            }
        }
        consumer.call(chosen);
    }

    /**
     * Passes on the common modifiers, from every group, that the item uses.
     */
    public static void collectCommonModifiers(List<MenuCommonModifierGroupResponseDto> modifierGroups, OrderItem orderItem, Action1<List<MenuCommonModifierResponseDto>> consumer) {
        List<MenuCommonModifierResponseDto> chosen = new ArrayList<>();
        if (modifierGroups != null && orderItem.commonModifiers != null) {
            for (MenuCommonModifierGroupResponseDto group : modifierGroups) {
                // Groups without children are skipped. Matching runs over all groups, so a
                // modifier id present in two groups is added twice.
                if (group.children == null) {
                    continue;
                }
                for (MenuCommonModifierResponseDto modifier : group.children) {
                    OrderingModifierRequestDto used = find(orderItem.commonModifiers, modifier.modifierId);
                    if (used != null) {
                        modifier.quantity = used.quantity != null ? used.quantity : 1;
                        chosen.add(modifier);
                    }
                }
            }
        }
        consumer.call(chosen);
    }

    /**
     * Sum of price (with promotion, when there is one) times quantity. awardsInfo carries the
     * loyalty awards of the item, which don't change modifier prices.
     */
    public static Price calculatePrice(List<MenuCommonModifierResponseDto> modifiers, Object awardsInfo) {
        BigDecimal total = BigDecimal.ZERO;
        if (modifiers != null) {
            for (MenuCommonModifierResponseDto modifier : modifiers) {
                // priceWithPromo is used whenever it is present, even if it is higher; a modifier
                // with neither price adds nothing.
                BigDecimal price = modifier.priceWithPromo != null ? modifier.priceWithPromo : modifier.price;
                if (price != null) {
                    // Quantities below one count as one. Example: a price of 0.50 with quantity 3
                    // adds 1.50, and with quantity 0 it adds 0.50.
                    total = total.add(price.multiply(BigDecimal.valueOf(Math.max(modifier.quantity, 1))));
                }
            }
        }
        return new Price(total);
    }

    private static OrderingModifierRequestDto find(List<OrderingModifierRequestDto> used, String modifierId) {
        // A null id never matches, even an entry whose modifierId is also null.
        if (modifierId == null) {
            return null;
        }
        // The first entry with the id wins, and later duplicates are ignored.
        for (OrderingModifierRequestDto modifier : used) {
            if (modifierId.equals(modifier.modifierId)) {
                return modifier;
            }
        }
        return null;
    }
}
