/*
 * News list view model on OffsetPagedListing with 20-item pages. It adds nothing of its own: it
 * exposes the listing's LiveData and passes refresh and retry straight through.
 */
package com.mirotra.customer.core.news.models;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.news.network.NewsApi;
import com.mirotra.customer.core.news.network.dto.NewsDto;

/** The news list, loaded from the server page by page. */
public class NewsListViewModel extends ViewModel {

    private static final int PAGE_SIZE = 20;

    private final OffsetPagedListing<NewsDto> listing = new OffsetPagedListing<>(
            (offset, count) -> CertificateUtils.create(NewsApi.class).getNews(offset, count), PAGE_SIZE);

    public final LiveData<PagedList<NewsDto>> pagedNews = listing.pagedList;
    /**
     * networkState reports every page, the first one included; initialLoadState reports only the
     * first.
     */
    public final MutableLiveData<NetworkState> networkState = listing.networkState;
    public final MutableLiveData<NetworkState> initialLoadState = listing.initialLoadState;

    public void refresh() {
        listing.refresh();
    }

    public void retry() {
        listing.retry();
    }
}
