/*
 * Adapts the store list to a RecyclerView grid: positions below the store count are store cards,
 * and one extra position at the end holds a footer row while a page error or next-page loading is
 * flagged. The owner sets the column count and installs getSpanSizeLookup() on its
 * GridLayoutManager so that footers span the row. setStores replaces the list, addStores appends a
 * page and updateStore swaps one card; a card tap goes to the presenter and then to the store
 * screen.
 */
package com.mirotra.customer.core.store.adapters;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DistanceFormatter;
import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import storelists.StoreListResponse;

/**
 * The store cards of the store list, in a grid, with a full-width footer that shows either the
 * next page loading or the page error with a retry button. Tapping a card opens the store.
 */
public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types; the footer's type is chosen in getItemViewType from the two flags below.
     */
    private static final int TYPE_STORE = 0;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_PAGE_ERROR = 2;

    private final StoreListPresenter presenter;
    private final Action0 onRetryPage;
    private final List<StoreLessDto> stores = new ArrayList<>();
    /**
     * Must match the GridLayoutManager's span count, because footers ask for this many spans;
     * setColumnCount keeps it at least 1.
     */
    private int columnCount = 1;
    /**
     * Either flag adds the single footer position; when both are set, the error footer wins.
     */
    private boolean loadingMoreVisible;
    private boolean pageErrorVisible;

    public StoreAdapter(StoreListPresenter presenter, Action0 onRetryPage) {
        this.presenter = presenter;
        this.onRetryPage = onRetryPage;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
    }

    /** Footers take the whole row, cards one column. */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 3 columns a card takes 1 span and the footer takes 3, so the footer gets a
                // full row of its own.
                return getItemViewType(position) == TYPE_STORE ? 1 : columnCount;
            }
        };
    }

    public void setStores(StoreListResponse response) {
        // Drops all current stores and redraws everything; response.stores must not be null.
        stores.clear();
        stores.addAll(response.stores);
        notifyDataSetChanged();
    }

    public void addStores(List<StoreLessDto> more) {
        // Taken before appending: with 20 stores and 10 more, positions 20 to 29 are reported as
        // inserted.
        int start = stores.size();
        stores.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    /** Replaces the card of the same store. */
    public void updateStore(StoreLessDto store) {
        // Matches by id and replaces only the first match; stores with a null id never match, and
        // an unknown store changes nothing.
        for (int i = 0; i < stores.size(); i++) {
            if (stores.get(i).id != null && stores.get(i).id.equals(store.id)) {
                stores.set(i, store);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setLoadingMoreVisible(boolean visible) {
        // Only an actual change triggers a full redraw, so repeated calls with the same value do
        // nothing.
        if (loadingMoreVisible != visible) {
            loadingMoreVisible = visible;
            notifyDataSetChanged();
        }
    }

    public void setPageErrorVisible(boolean visible) {
        if (pageErrorVisible != visible) {
            pageErrorVisible = visible;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Stores plus at most one footer, however many flags are set.
        return stores.size() + (pageErrorVisible || loadingMoreVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < stores.size()) {
            return TYPE_STORE;
        }
        // Reached only for the footer position, which exists only while a flag is set.
        return pageErrorVisible ? TYPE_PAGE_ERROR : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_STORE) {
            return new StoreViewHolder(inflater.inflate(R.layout.store_li_card, parent, false));
        }
        // Footer views get plain holders; only the error layout gets a listener, on its retry
        // button, and that listener runs the owner's callback.
        View footer = inflater.inflate(viewType == TYPE_PAGE_ERROR ? R.layout.store_li_page_error : R.layout.store_li_loading_more, parent, false);
        if (viewType == TYPE_PAGE_ERROR) {
            footer.findViewById(R.id.store_retryButton).setOnClickListener(v -> onRetryPage.call());
        }
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers are not bound; only cards take data from the list.
        if (holder instanceof StoreViewHolder) {
            ((StoreViewHolder) holder).bind(stores.get(position));
        }
    }

    /**
     * Unwraps ContextWrapper layers until it reaches a FragmentActivity; the view's context must
     * lead to one, or the final cast fails.
     */
    private static FragmentActivity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView name;
        private final TextView address;
        private final TextView distance;

        StoreViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.store_image);
            name = itemView.findViewById(R.id.store_name);
            address = itemView.findViewById(R.id.store_address);
            distance = itemView.findViewById(R.id.store_distance);
        }

        void bind(StoreLessDto store) {
            name.setText(store.name);
            address.setText(store.address != null ? DateFormatter.cleanAddress(store.address) : "");
            // The presenter supplies the distance; null means unknown, and then the distance view
            // is removed from the layout instead of being left empty.
            Float meters = presenter.distanceTo(store);
            distance.setVisibility(meters != null ? View.VISIBLE : View.GONE);
            if (meters != null) {
                distance.setText(DistanceFormatter.formatDistance(meters, itemView.getContext()));
            }
            // Without an image id the drawable is cleared, so a recycled holder does not keep the
            // previous store's picture.
            if (store.image != null && store.image.imageId != null) {
                ImageUrls.getCroppedImage(store.image.imageId, 320, true).j(R.color.transparent).f(image);
            } else {
                image.setImageDrawable(null);
            }
            // Set on every bind so that a recycled card opens the store it now shows; the
            // presenter hears of the tap before navigation starts.
            itemView.setOnClickListener(v -> {
                presenter.onStoreClicked(store);
                Navigator.openStore(activityOf(v.getContext()), store.id);
            });
        }
    }
}
