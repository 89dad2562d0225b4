/*
 * Carries only the store id, which the add and remove favourite endpoints both take.
 */
package com.mirotra.customer.core.store.network.dtos;

/**
 * Body of the favourite add/remove requests.
 */
public class ChangeFavoriteRequestDto {
    public final String storeId;

    public ChangeFavoriteRequestDto(String storeId) {
        this.storeId = storeId;
    }
}
