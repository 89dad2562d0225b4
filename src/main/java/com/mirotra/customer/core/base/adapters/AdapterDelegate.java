/*
 * A delegating adapter asks isForViewType which delegate owns an item, then uses createViewHolder
 * and bindViewHolder to build and fill that row; bindViewHolder gets the item already typed as T.
 */
package com.mirotra.customer.core.base.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One kind of row of a RecyclerView adapter: which items it shows, its layout and how it creates
 * and binds its view holder. The layout id is also the view type unless a delegate says otherwise.
 */
public abstract class AdapterDelegate<T, VH extends RecyclerView.ViewHolder> {

    public abstract boolean isForViewType(int position, Object item);

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(VH viewHolder, T item);

    public abstract int getLayoutId();

    /** Layout shown while the item is not loaded yet. */
    public int getPlaceholderLayoutId() {
        return getLayoutId();
    }

    /**
     * Defaults to the layout id, so two delegates with one layout share a view type, and the
     * earlier one in AdapterDelegates wins.
     */
    public int getViewType() {
        return getLayoutId();
    }

    protected View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }
}
