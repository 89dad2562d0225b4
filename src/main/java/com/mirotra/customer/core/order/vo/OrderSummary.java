package com.mirotra.customer.core.order.vo;

/**
 * What the checkout screen shows: a draft being paid (OrderVo) or a placed order
 * (ShortHistoryOrderVo).
 */
public interface OrderSummary {
}
