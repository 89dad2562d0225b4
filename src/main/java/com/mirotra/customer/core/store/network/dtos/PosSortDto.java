/*
 * Immutable pair of field name and direction; GetStoresRequestDto sends a list of these.
 */
package com.mirotra.customer.core.store.network.dtos;

/**
 * Sort order of a store query.
 */
public class PosSortDto {
    public final String field;
    public final boolean ascending;

    public PosSortDto(String field, boolean ascending) {
        this.field = field;
        this.ascending = ascending;
    }
}
