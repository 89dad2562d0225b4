/*
 * Loads one historical order and its review questions for a review screen, and submits the
 * finished review. The order id and the editable flag come from the saved state handle. The
 * fetched order is posted into orderData, and the comment and vote streams are derived from it.
 * loadOrderWithQuestions chains loadOrder into a questions request keyed by the order's store and
 * type, then fills in each question's vote from the existing review.
 */
package com.mirotra.customer.core.order.model;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import com.mirotra.customer.core.base.viewModels.BaseViewModel;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.order.errors.OrderNotFoundException;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewAnswerDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto;
import com.mirotra.customer.core.order.network.responses.GetQuestionsResponse;

import java.util.List;
import java.util.Objects;

import reactive.Deferred;

public class OrderReviewViewModel extends BaseViewModel {
    private static final String TAG = "OrderReviewViewModel";

    /**
     * Starts empty, so comment and vote emit null until a load succeeds.
     */
    private final MutableLiveData<HistoryDetailedOrderDto> orderData = new MutableLiveData<>(null);

    /** Review comment of the loaded order, or null if there is none. */
    public final LiveData<String> comment =
            Transformations.map(orderData, OrderReviewViewModel::getComment);

    /** Review vote of the loaded order, or null if there is none. */
    public final LiveData<Integer> vote =
            Transformations.map(orderData, OrderReviewViewModel::getVote);

    public OrderReviewViewModel(@NonNull Application application, SavedStateHandle savedState) {
        super(application, savedState);
    }

    private static String getComment(HistoryDetailedOrderDto order) {
        // Returns null both before any order is loaded and for an order that has no review yet.
        return order == null || order.orderReview == null ? null : order.orderReview.comment;
    }

    private static Integer getVote(HistoryDetailedOrderDto order) {
        return order == null || order.orderReview == null ? null : order.orderReview.vote;
    }

    public String getOrderId() {
        return savedState.get("order_id");
    }

    public boolean isEditable() {
        Boolean result = (Boolean) savedState.get("is_editable");
        // A missing flag counts as not editable.
        return result != null ? result.booleanValue() : false;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @NonNull
    public Deferred<HistoryDetailedOrderDto> loadOrder(boolean allowCached) {
        String orderId = getOrderId();
        // A null or empty id fails straight away with OrderNotFoundException, and no request is
        // sent.
        if (TextUtils.isEmpty(orderId)) {
            return Deferred.error(new OrderNotFoundException());
        }

        HistoryDetailedOrderDto cachedOrder = orderData.getValue();
        // The cached order is reused only when the caller allows it; with a valid id, passing
        // false always fetches again and overwrites orderData.
        if (cachedOrder != null && allowCached) {
            return Deferred.just(cachedOrder);
        }

		MutableLiveData<HistoryDetailedOrderDto> data = orderData;
		return ((Deferred<HistoryDetailedOrderDto>) getApp().getRepositoryProvider().getOrderRepository().getHistoryOrder(orderId))
			.doOnSuccess(data::postValue);
    }

    @NonNull
    public Deferred<List<OrderReviewQuestionDto>> loadOrderWithQuestions(boolean allowCached) {
        return loadOrder(allowCached)
                .flatMap(this::loadQuestions);
    }

    @NonNull
    private Deferred<List<OrderReviewQuestionDto>> loadQuestions(@NonNull HistoryDetailedOrderDto order) {
        // The loaded order's store id and order type select the question set, so order.store must
        // be non-null at this point.
        return ((Deferred<GetQuestionsResponse>) getApp().getRepositoryProvider().getReviewRepository()
                .getQuestions3(order.store.id, order.orderType))
                .map(result -> mergeQuestionsWithAnswers(order, result));
    }

    // Copies the votes the order's review already has onto the matching questions.
    private static List<OrderReviewQuestionDto> mergeQuestionsWithAnswers(
            @NonNull HistoryDetailedOrderDto order,
            @NonNull GetQuestionsResponse result) {
        List<OrderReviewQuestionDto> questions = result.result.results;
        // With no questions or no stored answers, the list is returned as it came, even when that
        // list is null.
        if (questions != null && questions.size() > 0
                && order.orderReview != null && order.orderReview.answers != null) {
            for (OrderReviewQuestionDto question : questions) {
                for (OrderReviewAnswerDto answer : order.orderReview.answers) {
                    // Questions are changed in place. If two answers share a question id, the
                    // later one wins: answers (Q1, 3) then (Q1, 5) leave Q1 with vote 5.
                    if (Objects.equals(question.questionId, answer.questionId)) {
                        question.vote = answer.vote;
                    }
                }
            }
        }
        return questions;
    }

    @NonNull
    public Deferred<com.mirotra.customer.core.base.network.PosBaseResponse> submitReview(@NonNull OrderReviewDto reviewDto) {
        // Failures are also logged through AppLogger.
        return ((Deferred<com.mirotra.customer.core.base.network.PosBaseResponse>) getApp().getRepositoryProvider().getReviewRepository().addReview2(reviewDto))
                .doOnError(AppLogger::logException);
    }
}
