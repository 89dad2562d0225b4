/*
 * Carries a review of one order; the two-argument constructor sets only the order and overall
 * vote, leaving comment and answers null.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.util.List;

/**
 * A review of an order: the overall vote, a comment and the answers to the store's questions.
 */
public class OrderReviewDto {
    public String orderId;
    public Integer vote;
    public String comment;
    public List<OrderReviewAnswerDto> answers;

    public OrderReviewDto() {
    }

    public OrderReviewDto(String orderId, Integer vote) {
        this.orderId = orderId;
        this.vote = vote;
    }
}
