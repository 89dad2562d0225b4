/*
 * Carries one page of order history: results holds only this page's orders, while count is the
 * total across all pages.
 */
package com.mirotra.customer.core.history.dto;

import com.mirotra.customer.core.order.network.dtos.OrderDto;

import java.util.List;

/** One page of the customer's order history: the orders of the page and the count of all. */
public class OrderListPaginationDto {
    public Integer count;
    public List<OrderDto> results;
}
