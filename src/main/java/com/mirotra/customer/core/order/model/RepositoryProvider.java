package com.mirotra.customer.core.order.model;

/**
 * The repositories the order review screen reads through Application.getRepositoryProvider(): the
 * same ReviewRepository serves the order and its review.
 */
public class RepositoryProvider {
    private final ReviewRepository reviewRepository = new ReviewRepository();

    /** Loads the order being reviewed (getHistoryDetailedOrder). */
    public ReviewRepository getOrderRepository() {
        return reviewRepository;
    }

    /** Loads the review questions and sends the review. */
    public ReviewRepository getReviewRepository() {
        return reviewRepository;
    }
}
