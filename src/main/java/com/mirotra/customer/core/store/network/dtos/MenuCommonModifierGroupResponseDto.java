/*
 * Plain data holder; children may be null, and MenuItemDto.getModifierName skips such groups.
 */
package com.mirotra.customer.core.store.network.dtos;

import java.util.List;

/**
 * A group of modifiers of a menu item, of which between minQty and maxQty are chosen.
 */
public class MenuCommonModifierGroupResponseDto {
    public String id;
    public String name;
    public int minQty;
    public int maxQty;
    public List<MenuCommonModifierResponseDto> children;
}
