package com.mirotra.customer.core.homescreen.network;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.utils.CertificateUtils;

import java.io.IOException;

import responses.GetOrderListResponse;
import retrofit2.Response;
import rx.Observable;

/**
 * The customer's order history, one page at a time, as the home screen's order status card reads
 * it (the newest orders first).
 */
public class OrderListRepository {

    /**
     * One page of the order history: limit orders from offset. The request runs when subscribed;
     * a failed reply or a reply without a body ends with an error.
     */
    public Observable<GetOrderListResponse> getOrders(int offset, int limit) {
        return Observable.fromCallable(() -> {
            Response<GetOrderListResponse> response = CertificateUtils.create(OrderStatusApi.class)
                    .getOrderHistory(offset, limit, PosAccount.getToken())
                    .execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("Order history request failed: " + response.code());
            }
            return response.body();
        });
    }
}
