/*
 * Holds one tile parsed from a new-items or popular-items block, with its id, name and image.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

/** A menu item or category tile on the home screen (new items, popular items). */
public class ItemDto {
    public String itemId;
    public String name;
    public ImageDto image;
}
