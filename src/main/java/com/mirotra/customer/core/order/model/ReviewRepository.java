package com.mirotra.customer.core.order.model;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.homescreen.network.OrderStatusApi;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.responses.GetQuestionsResponse;

import java.io.IOException;

import reactive.Deferred;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The order review screen's server calls: the store's review questions and sending the review.
 * Each request runs when subscribed; a failed reply ends with an error.
 */
public class ReviewRepository {

    /** The questions the store asks about orders of this type. */
    public Deferred<GetQuestionsResponse> getQuestions(String storeId, OrderDto.OrderType orderType) {
        final String type = orderType != null ? orderType.filterValue : null;
        return Deferred.fromCallable(() -> execute(api().getQuestions(storeId, type, PosAccount.getToken())));
    }

    /** Sends the customer's review of an order. */
    public Deferred<PosBaseResponse> addReview(OrderReviewDto reviewDto) {
        return Deferred.fromCallable(() -> (PosBaseResponse) execute(api().addReview(reviewDto, PosAccount.getToken())));
    }

    private static OrderStatusApi api() {
        return CertificateUtils.create(OrderStatusApi.class);
    }

    private static <T> T execute(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("Request failed: " + response.code());
        }
        return response.body();
    }
}
