/*
 * Holds a paged list of messages built on OffsetPagedListing, plus a separate one-item query for
 * the unread count. The listing's page call always asks for all messages (onlyUnread false), and
 * refresh and retry are passed straight to the listing.
 */
package com.mirotra.customer.core.messages.models;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;
import com.mirotra.customer.core.news.models.OffsetPagedListing;

import reactive.Deferred;
import schedulers.RxSchedulers;

/**
 * The signed-in customer's messages, loaded page by page, and the count of the unread ones.
 * networkState follows the first page, loadMoreState each later one.
 */
public class MessagesViewModel extends ViewModel {

    private static final int PAGE_SIZE = 20;

    /**
     * The token is read on each page call, so every page uses whatever token is current at that
     * moment.
     */
    private final OffsetPagedListing<MessageDto> listing = new OffsetPagedListing<>(
            (offset, count) -> api().getMessages(offset, count, false, PosAccount.getToken()), PAGE_SIZE);

    public final LiveData<PagedList<MessageDto>> pagedList = listing.pagedList;
    /**
     * The names are swapped against the listing's: networkState here is the listing's
     * initialLoadState, and loadMoreState is the listing's networkState, which also reports the
     * first page.
     */
    public final MutableLiveData<NetworkState> networkState = listing.initialLoadState;
    public final MutableLiveData<NetworkState> loadMoreState = listing.networkState;

    private static MessagesApi api() {
        return CertificateUtils.create(MessagesApi.class);
    }

    /** The unread messages, newest first: the count of all of them and the newest one. */
    public Deferred<GetMessagesResponse> loadMessagesCount() {
        // Offset 0 and count 1 keep the request to a single item; the page's count field carries
        // the total. It is observed on the main thread so callers can update views directly.
        return ApiCalls.execute(() -> api().getMessages(0, 1, true, PosAccount.getToken()))
                .observeOn(RxSchedulers.mainThread());
    }

    public void refresh() {
        listing.refresh();
    }

    public void retry() {
        listing.retry();
    }
}
