package com.mirotra.customer.core.order.vo;

/**
 * The app-wide holder of the order being put together, as the component hands it out.
 */
public interface OrderInfo {
}
