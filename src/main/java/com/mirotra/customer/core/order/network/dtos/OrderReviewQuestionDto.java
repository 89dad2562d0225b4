/*
 * Holds one review question by id and text, with room for a vote.
 */
package com.mirotra.customer.core.order.network.dtos;

/**
 * A question a store asks in its reviews; vote is filled in from the order's answers.
 */
public class OrderReviewQuestionDto {
    public String questionId;
    public String text;
    public Integer vote;
}
