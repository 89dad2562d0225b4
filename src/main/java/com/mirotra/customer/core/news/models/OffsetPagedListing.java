/*
 * Connects offset-paged server endpoints to the Paging library. A DataSource.Factory makes a new
 * Source for each generation of the list, and each Source fetches its pages synchronously on the
 * paging thread through ApiCalls and posts states to two LiveData. pagedList is a MediatorLiveData
 * over the built list, so the code can see the moment a new list is delivered. The shared fields
 * current and retry tie refresh() and retry() to the latest Source and to the latest failed load.
 */
package com.mirotra.customer.core.news.models;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PositionalDataSource;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.news.network.dto.PageDto;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * A list the server hands out in pages by offset (news, messages), as a LiveData of PagedList.
 * initialLoadState follows the first page, networkState every page; a failed page can be asked
 * again with retry(), the whole list with refresh(). The first page's success is told once the
 * list holding it is the value of pagedList, so that a watcher of the state finds the items.
 */
public class OffsetPagedListing<T> {

    /** The call for one page. */
    public interface PageCall<T> {
        /**
         * Called once per page, with the offset and size that paging asks for.
         */
        Call<? extends PosBaseResponse<? extends PageDto<T>>> page(int offset, int count);
    }

    public final MutableLiveData<NetworkState> initialLoadState = new MutableLiveData<>();
    public final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    public final LiveData<PagedList<T>> pagedList;

    private final PageCall<T> pageCall;
    /**
     * The latest Source made by the factory. It is volatile because the factory runs on a paging
     * thread while refresh() and the mediator read it on the main thread.
     */
    private volatile Source current;
    /**
     * Reload action for the last failed page; any successful load clears it, and so does retry().
     */
    private volatile Runnable retry;

    public OffsetPagedListing(PageCall<T> pageCall, int pageSize) {
        this.pageCall = pageCall;
        // The first load asks for a single page, not the library's default of three. With
        // placeholders off, loadInitial does not need to supply a total count.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize)
                .setEnablePlaceholders(false)
                .build();
        LiveData<PagedList<T>> built = new LivePagedListBuilder<>(new DataSource.Factory<Integer, T>() {
            @NonNull
            @Override
            public DataSource<Integer, T> create() {
                // Each invalidation makes the library call create again, so current always points
                // at the source feeding the newest list.
                current = new Source();
                return current;
            }
        }, config).build();
        MediatorLiveData<PagedList<T>> lists = new MediatorLiveData<>();
        // Runs on the main thread each time a list is delivered.
        lists.addSource(built, list -> {
            lists.setValue(list);
            Source source = current;
            // Handshake with loadInitial: whichever comes second, publication or first-page
            // success, reports SUCCESS. For example, loadInitial succeeds first and sets loaded
            // while published is still false, so it reports nothing, and this callback then sees
            // loaded and sets SUCCESS. If a first page failed, the empty list is published first,
            // and the retried loadInitial sees published and reports SUCCESS itself.
            source.published = true;
            if (source.loaded) {
                initialLoadState.setValue(NetworkState.SUCCESS);
            }
        });
        pagedList = lists;
    }

    /** Loads the list again from its start. */
    public void refresh() {
        // current is read once so the check and the invalidate use the same Source. It is null
        // until a list has been built, which happens only once pagedList is observed.
        Source source = current;
        if (source != null) {
            // Invalidation makes the library build a new Source and a new list, which reload from
            // offset 0.
            source.invalidate();
        }
    }

    /** Asks again for the page that failed last, if any. */
    public void retry() {
        Runnable action = retry;
        // Cleared before it runs, so a second tap does nothing until a load fails again and stores
        // a new action.
        retry = null;
        if (action != null) {
            // Runs on a new thread because the load methods block on the network, and retry() may
            // be called from the UI.
            new Thread(action, "paging-retry").start();
        }
    }

    /** Through ApiCalls, which refreshes an expired token and asks again (a refused refresh signs out). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<T> fetch(int offset, int count) throws Exception {
        // toBlocking().value() waits for the single result, so fetch blocks its thread and throws
        // if the call failed. The raw cast lets the wildcard page call fit ApiCalls.
        PosBaseResponse<? extends PageDto<T>> body = (PosBaseResponse<? extends PageDto<T>>)
                ApiCalls.fromCall(() -> (Call) pageCall.page(offset, count)).single.toBlocking().value();
        // A body with no result, or no results, becomes an empty page rather than an error.
        if (body == null || body.result == null || body.result.results == null) {
            return Collections.emptyList();
        }
        return body.result.results;
    }

    private static String messageOf(Exception e) {
        // Falls back to the exception's class name, for example SocketTimeoutException, so a
        // failed state never carries a null message.
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    private class Source extends PositionalDataSource<T> {

        /** The first page came; the list is on pagedList (a retried first page comes after). */
        volatile boolean loaded;
        volatile boolean published;

        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<T> callback) {
            // Both states go to RUNNING. postValue is used because this runs on a paging thread,
            // not the main thread.
            initialLoadState.postValue(NetworkState.RUNNING);
            networkState.postValue(NetworkState.RUNNING);
            try {
                List<T> items = fetch(0, params.requestedLoadSize);
                // A success clears any retry left over from an earlier failure.
                retry = null;
                // Items start at position 0 and no total count is given, which is allowed because
                // placeholders are off.
                callback.onResult(items, 0);
                networkState.postValue(NetworkState.SUCCESS);
                loaded = true;
                if (published) {
                    // Reached only when the list was already published, that is, on a retried
                    // first page.
                    initialLoadState.postValue(NetworkState.SUCCESS);
                }
            } catch (Exception e) {
                // The retry reruns this method with the same params and callback, so a retried
                // first page fills the list that was already published.
                retry = () -> loadInitial(params, callback);
                NetworkState failed = NetworkState.failed(messageOf(e));
                networkState.postValue(failed);
                // Both states get the same failure.
                initialLoadState.postValue(failed);
            }
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback) {
            networkState.postValue(NetworkState.RUNNING);
            try {
                // startPosition is the item offset, for example 20 after a first page of 20 items,
                // and loadSize is the page size.
                List<T> items = fetch(params.startPosition, params.loadSize);
                retry = null;
                callback.onResult(items);
                networkState.postValue(NetworkState.SUCCESS);
            } catch (Exception e) {
                // Only the latest failure is kept; a later failure of another page replaces it.
                retry = () -> loadRange(params, callback);
                networkState.postValue(NetworkState.failed(messageOf(e)));
            }
        }
    }
}
