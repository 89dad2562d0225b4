/*
 * Adds its own id, which lookups such as getModifierName use in place of modifierId.
 */
package com.mirotra.customer.core.store.network.dtos;

/**
 * A modifier tied to a menu item outside any group (an add-on), counted per item.
 */
public class MenuRelatedModifierResponseDto extends MenuCommonModifierResponseDto {
    public String relatedModifierId;
}
