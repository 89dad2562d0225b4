/*
 * Declares one Retrofit GET that returns a page of home screen blocks wrapped in PosBaseResponse
 * and PageDto.
 */
package com.mirotra.customer.core.homescreen.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.news.network.dto.PageDto;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The blocks of the home screen, a page at a time. Signed-out customers (no "Auth") get the
 * blocks for everyone; signed-in ones also their points, QR card and personal promos.
 */
public interface HomeScreenApi {
    /**
     * offset and count select the page, and HomeScreenViewModel sends pages of 10; a null
     * authHeader makes Retrofit leave the Auth header out.
     */
    @GET("Content/GetHomeScreen")
    Call<PosBaseResponse<PageDto<HomeScreenListDto>>> getHomeScreen(@Query("offset") int offset, @Query("count") int count,
                                                                                  @Header("Auth") String authHeader);
}
