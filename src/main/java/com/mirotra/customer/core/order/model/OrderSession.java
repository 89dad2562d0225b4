/*
 * Tracks the session's order ids, along with flags for pending, loaded and changed state.
 */
package com.mirotra.customer.core.order.model;

import java.util.List;

public interface OrderSession {

    boolean hasPendingOrders();

    List<String> getOrderIds();

    boolean isLoaded();

    void addOrderId(String orderId);

    void setOrderIds(List<String> orderIds);

    boolean isDirty();
}
