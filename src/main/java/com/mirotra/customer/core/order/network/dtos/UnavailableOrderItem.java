/*
 * Takes a snapshot of a cart line for a notice: its id, name, image and both modifier lists.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.List;

/**
 * An item the store can no longer sell, kept to tell the user what was dropped from the cart.
 */
public class UnavailableOrderItem {
    public String orderItemId;
    public String name;
    public ImageDto image;
    public List<OrderingModifierRequestDto> relatedModifiers;
    public List<OrderingModifierRequestDto> commonModifiers;

    /**
     * The image and modifier lists are shared with the line, not copied, so later edits to the
     * line's lists show here too.
     */
    public UnavailableOrderItem(OrderItem item) {
        this.orderItemId = item.orderItemId;
        this.name = item.name;
        this.image = item.image;
        this.relatedModifiers = item.relatedModifiers;
        this.commonModifiers = item.commonModifiers;
    }
}
