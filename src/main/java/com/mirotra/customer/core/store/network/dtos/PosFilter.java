/*
 * Only groups the two enums that FilterCondition uses for comparing and joining.
 */
package com.mirotra.customer.core.store.network.dtos;

/**
 * How a filter condition compares a field and how it joins the conditions before it.
 */
public class PosFilter {
    public enum FilterMethod { EQUALS, CONTAINS, LESS_OR_EQUAL }

    public enum FilterRelation { AND, OR }
}
