/*
 * Forwards each page request to a new ProfileApiImpl's getHistory, so the card and the history
 * screen share one request path and one response type.
 */
package com.mirotra.customer.core.homescreen.network;

import profile.network.ProfileApiImpl;
import responses.OrderListResponse;
import um.f_2;

/**
 * The customer's order history, one page at a time, as the home screen's order status card reads
 * it (the newest orders first). It goes the way OrderRepository's history does: through ApiCalls
 * (token refresh, the server's errors parsed), as an OrderListResponse.
 */
public class OrderListRepository {

    /** One page of the order history: limit orders from offset. */
    @SuppressWarnings("unchecked")
    public f_2<OrderListResponse> getOrders(int offset, int limit) {
        // offset is how many orders to skip, and limit caps the size of the page.
        return new ProfileApiImpl().getHistory(offset, limit);
    }
}
