/*
 * Wraps one OffsetPagedListing built from a subclass's page call and page size and exposes its
 * LiveData under screen-level names. The three streams are fixed at construction, and refresh and
 * retry only forward to the listing, so observers never need to resubscribe.
 */
package com.mirotra.customer.core.homescreen.models;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.news.models.OffsetPagedListing;

/**
 * A view model of a list the server hands out in pages: items, refreshState for the first page
 * (the whole screen's state), loadState for each page (the list's footer).
 */
public abstract class StateViewModel<Item> extends ViewModel {

    private final OffsetPagedListing<Item> listing;
    public final LiveData<PagedList<Item>> items;
    public final LiveData<NetworkState> refreshState;
    public final LiveData<NetworkState> loadState;

    protected StateViewModel(OffsetPagedListing.PageCall<Item> pageCall, int pageSize) {
        listing = new OffsetPagedListing<>(pageCall, pageSize);
        items = listing.pagedList;
        refreshState = listing.initialLoadState;
        loadState = listing.networkState;
    }

    /**
     * Reloads through the same listing, so items keeps the same LiveData instance.
     */
    public void refresh() {
        listing.refresh();
    }

    public void retry() {
        listing.retry();
    }
}
