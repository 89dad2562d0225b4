/*
 * Mutable holder that bundles the chosen modifiers' JSON, their price and their description, so
 * all three travel together when an item goes to the cart.
 */
package itemdata;

import java.math.BigDecimal;

/**
 * The options chosen for an item added to the cart: the chosen modifiers as the order item's
 * JSON, their price and the text that describes them.
 */
public class ItemGsonData {
    public String json;
    public BigDecimal modifiersPrice;
    public String description;

    public ItemGsonData(String json, BigDecimal modifiersPrice, String description) {
        this.json = json;
        this.modifiersPrice = modifiersPrice;
        this.description = description;
    }
}
