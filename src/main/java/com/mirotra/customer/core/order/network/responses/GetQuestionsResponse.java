/*
 * Wraps the question list in the shared response envelope; the payload type Result holds it under
 * results, which may be null.
 */
package com.mirotra.customer.core.order.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto;

import java.util.List;

/**
 * Reply of Reviews/GetQuestions: the questions a store asks about an order type.
 */
public class GetQuestionsResponse extends PosBaseResponse<GetQuestionsResponse.Result> {
    public static class Result {
        public List<OrderReviewQuestionDto> results;
    }
}
