/*
 * A plain mutable holder; modifiersPrice starts at zero rather than null, so an item with no
 * priced modifiers reads as zero.
 */
package ph;

import java.math.BigDecimal;

/**
 * The options chosen for an item on its way into the cart: the order item (JSON, with its
 * modifiers), the price of the modifiers and the text describing them.
 */
public class ItemOptions {
    public String orderItemJson;
    public BigDecimal modifiersPrice = BigDecimal.ZERO;
    public String description;
}
