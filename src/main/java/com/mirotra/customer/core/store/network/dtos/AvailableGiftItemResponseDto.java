package com.mirotra.customer.core.store.network.dtos;

/**
 * A menu item the order may take for free, with the modifiers it may have.
 */
public class AvailableGiftItemResponseDto extends MenuItemDto {
}
