/*
 * Immutable once built. The value is always text, whatever the field's type, and relation decides
 * whether this condition is joined to the earlier ones with AND or OR.
 */
package com.mirotra.customer.core.store.network.dtos;

/**
 * One condition of a store query: field (StoreField.selectorValue), method and value.
 */
public class FilterCondition {
    public final String value;
    public final String field;
    public final PosFilter.FilterMethod method;
    public final PosFilter.FilterRelation relation;

    public FilterCondition(String value, String field, PosFilter.FilterMethod method, PosFilter.FilterRelation relation) {
        this.value = value;
        this.field = field;
        this.method = method;
        this.relation = relation;
    }
}
