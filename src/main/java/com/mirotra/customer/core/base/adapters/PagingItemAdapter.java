/*
 * Shows a paged list through adapter delegates and appends one footer row whenever a load state is
 * set and it is not SUCCESS. Subclasses supply the item delegates and a log tag, and the
 * constructor adds LoadingDelegate after them. Positions below the paged count map to paged items,
 * and the one position after them maps to the load state. getItemViewType, onBindViewHolder and
 * getItemId all resolve rows through getItemAt. setLoadState is the only place the footer changes,
 * and it sends RecyclerView the matching insert, remove or change notice.
 */
package com.mirotra.customer.core.base.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.SelectionListener;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.network.NetworkState;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingItemAdapter<Item extends Identifiable> extends PagedListAdapter<Item, RecyclerView.ViewHolder> {

    private final AdapterDelegates delegates;
    protected final SelectionListener itemAdapter;
    private NetworkState loadState;
    /**
     * Passed to the footer holder on each bind; the retry button stays hidden while this is null.
     */
    public Runnable retryAction;

    protected PagingItemAdapter(@NonNull DiffUtil.ItemCallback<Item> diffCallback, SelectionListener itemAdapter) {
        super(diffCallback);
        this.itemAdapter = itemAdapter;
        // Makes RecyclerView use getItemId below to match rows across data changes.
        setHasStableIds(true);
        List<AdapterDelegate> delegates = new ArrayList<>(createDelegates());
        delegates.add(new LoadingViewHolder.LoadingDelegate());
        this.delegates = new AdapterDelegates(delegates);
    }

    @Override
    public int getItemCount() {
        // Example: 20 paged items with a RUNNING state give 21 rows; with SUCCESS, or with no
        // state set yet, there are 20.
        return super.getItemCount() + (isFooterVisible() ? 1 : 0);
    }

    protected abstract List<AdapterDelegate> createDelegates();

    @Override
    public long getItemId(int position) {
        Item item = getItemAt(position);
        // A null item, such as one for an out-of-range position, gets -1.
        return item != null ? item.getId().hashCode() : -1;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getItemAt(position);
        return delegates.getDelegate(position, item).getViewType();
    }

    @Nullable
    public final Item getItemAt(int i) {
        // size is the paged count without the footer; with 20 items and a visible footer,
        // positions 0 to 19 go to getItem and position 20 to the load state.
        int size = getItemCount();
        if (isFooterVisible())
            size--;
        if (i >= 0 && size > i) {
            return getItem(i);
        } else if (isLoadingPosition(i)) {
            // The footer row is backed by the current load state
            return (Item) loadState;
        } else {
            // Any other position, including a negative one, is logged and yields null.
            AppLogger.warn(getLogTag(), i + " position is out of bounds " + size);
            return null;
        }
    }

    public boolean isLoadingPosition(int position) {
        if (isFooterVisible()) {
            int itemCount = getItemCount();
            // The footer is always the last row, one past the last paged item.
            return position == itemCount - 1;
        }
        return false;
    }

    protected boolean isFooterVisible() {
        return loadState != null && loadState != NetworkState.SUCCESS;
    }

    public void setLoadState(@NonNull NetworkState newState) {
        NetworkState previousState = loadState;
        boolean hadExtraRow = isFooterVisible();
        loadState = newState;
        boolean hasExtraRow = isFooterVisible();
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // super.getItemCount() is the paged count, which is the footer's index whether it
                // is being inserted or removed; for example, 20 when there are 20 items.
                notifyItemRemoved(super.getItemCount());
            } else {
                notifyItemInserted(super.getItemCount());
            }
        } else if (hasExtraRow && previousState != newState) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer is bound from the adapter's own load state and retry action, not through its
        // delegate.
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingNetworkStateViewHolder = (LoadingViewHolder) holder;
            loadingNetworkStateViewHolder.bind(loadState, retryAction);
        } else {
            Item item = getItemAt(position);
            delegates.getDelegate(position, item).bindViewHolder(holder, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType took from a delegate's getViewType, so the same
        // delegate is looked up again to build the holder.
        return (RecyclerView.ViewHolder) delegates.getDelegateForViewType(viewType).createViewHolder(parent);
    }

    protected abstract String getLogTag();
}
