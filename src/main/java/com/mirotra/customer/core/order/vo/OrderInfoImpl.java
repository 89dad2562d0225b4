package com.mirotra.customer.core.order.vo;

/**
 * The component's OrderInfo; the draft itself lives in OrderRepository's cache.
 */
public class OrderInfoImpl implements OrderInfo {
}
