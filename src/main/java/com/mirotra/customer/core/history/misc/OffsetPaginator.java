/*
 * Keeps paging state for an endlessly scrolled list: an offset that moves in steps of PAGE_SIZE,
 * plus loading and ended flags that the owner sets.
 */
package com.mirotra.customer.core.history.misc;

import androidx.recyclerview.widget.LinearLayoutManager;

import rx.functions.Action0;

public class OffsetPaginator extends EndlessScrollListener {

    public static final int PAGE_SIZE = 10;

    private final Action0 loadMoreCallback;

    private int offset = 0;

    private boolean loading;
    private boolean ended;

    public OffsetPaginator(LinearLayoutManager layoutManager, Action0 loadMoreCallback) {
        super(layoutManager);

        this.loadMoreCallback = loadMoreCallback;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isEnded() {
        return ended;
    }

    @Override
    public void loadMore() {
        // The offset moves before the callback runs, so the callback reads the new value from
        // getOffset. Starting from 0, the first call gives 10.
        offset += PAGE_SIZE;

        loadMoreCallback.call();
    }

    public int getOffset() {
        return offset;
    }

    public void decrementOffset() {
        // Reverts one step, for example from 20 back to 10.
        offset -= PAGE_SIZE;
    }

    public void reset() {
        offset = 0;
        loading = false;
        ended = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }
}
