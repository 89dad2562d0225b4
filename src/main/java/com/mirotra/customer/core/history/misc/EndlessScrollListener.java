/*
 * Turns a RecyclerView's scroll events into page requests: subclasses report whether a load is
 * running or the data has ended and supply loadMore, which onScrolled calls once the list nears
 * its end.
 */
package com.mirotra.customer.core.history.misc;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolls down to within VISIBLE_THRESHOLD rows of its end,
 * unless a page is loading or the last one has come.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 3;

    private final LinearLayoutManager layoutManager;

    protected EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract boolean isLoading();

    public abstract boolean isEnded();

    public abstract void loadMore();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // dy is zero or negative when scrolling up or when the list settles without moving, so
        // only downward scrolls can load.
        if (dy <= 0 || isLoading() || isEnded()) {
            return;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // With 20 items the bound is 20 - 1 - 3 = 16, so position 16 becoming visible triggers a
        // load. This check runs on every scroll step, so isLoading must turn true or loadMore is
        // called again.
        if (lastVisible >= layoutManager.getItemCount() - 1 - VISIBLE_THRESHOLD) {
            loadMore();
        }
    }
}
