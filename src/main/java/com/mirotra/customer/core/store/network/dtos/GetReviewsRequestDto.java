/*
 * Immutable paging body for getReviews; page picks which slice of count reviews comes back.
 */
package com.mirotra.customer.core.store.network.dtos;

/**
 * Paging of a store's reviews.
 */
public class GetReviewsRequestDto {
    public final int page;
    public final int count;

    public GetReviewsRequestDto(int page, int count) {
        this.page = page;
        this.count = count;
    }
}
