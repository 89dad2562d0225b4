package com.mirotra.customer.core.history.dto;

import java.util.List;

/**
 * One page of a list the server hands out in parts: the items of the page and the count of all.
 */
public class OrderListPaginationDto<T> {
    public Integer count;
    public List<T> results;
}
