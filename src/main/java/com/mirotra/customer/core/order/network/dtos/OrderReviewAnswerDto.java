/*
 * Pairs a question id with the vote chosen for it.
 */
package com.mirotra.customer.core.order.network.dtos;

/**
 * The vote given to one review question.
 */
public class OrderReviewAnswerDto {
    public String questionId;
    public Integer vote;
}
