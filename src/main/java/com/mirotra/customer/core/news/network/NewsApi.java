/*
 * Retrofit endpoints for news. Unlike the message endpoints, they send no Auth header.
 */
package com.mirotra.customer.core.news.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.news.network.dto.PageDto;
import com.mirotra.customer.core.news.network.dto.NewsDetailsDto;
import com.mirotra.customer.core.news.network.dto.NewsDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The server's news: a page of the list, newest first, and one item in full. */
public interface NewsApi {
    @GET("News/GetNews")
    Call<PosBaseResponse<PageDto<NewsDto>>> getNews(@Query("offset") int offset, @Query("count") int count);

    @GET("News/GetNewsDetails")
    Call<PosBaseResponse<NewsDetailsDto>> getNewsDetails(@Query("newsId") String newsId);
}
