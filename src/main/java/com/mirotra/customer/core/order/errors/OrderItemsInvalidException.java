/*
 * A checked exception carrying the rejected item ids in the public itemIds field. The ids also
 * appear in the message through the list's toString.
 */
package com.mirotra.customer.core.order.errors;

import java.util.List;

/**
 * Some items of the order are no longer on the menu; itemIds names them.
 */
public class OrderItemsInvalidException extends Exception {
    public final List<String> itemIds;

    public OrderItemsInvalidException(List<String> itemIds) {
        super("Order items are no longer available: " + itemIds);
        this.itemIds = itemIds;
    }
}
