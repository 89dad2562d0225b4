/*
 * Lists stores to pick from while ordering, each shown as one styled text block with name,
 * address, an optional distance and an optional closed notice. setStores wraps every StoreLessDto
 * in a StoreItem of type STORE. getItemViewType returns that type's ordinal, and
 * onCreateViewHolder maps it back through StoreViewType.get to inflate the type's layout and build
 * its holder. A bound StoreViewHolder reads the owning adapter's filter value, pickup date and
 * fragment to work out distance and opening state. Row taps and info-icon taps go to the
 * fragment's StoreSelectionListener.
 */
package com.mirotra.customer.core.order.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DistanceFormatter;
import com.mirotra.customer.core.common.helpers.FeatureFlags;
import com.mirotra.customer.core.common.helpers.text.SpannableTextBuilder;
import com.mirotra.customer.core.common.helpers.text.TextStyles;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.order.fragments.StoreSelectionFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.BaseStoreViewHolder> {

    /**
     * The filter value and pickup time are fixed for the adapter's lifetime. A null pickupDate
     * means an order for now (see buildClosedMessage).
     */
    private final String filterValue;
    private final Date pickupDate;
    private final StoreSelectionFragment fragment;
    private final StoreSelectionFragment.StoreSelectionListener listener;
    private List<StoreItem> items = new ArrayList<>();

    public StoreListAdapter(final StoreSelectionFragment fragment, final String filterValue, final Date pickupDate) {
        this.fragment = fragment;
        this.filterValue = filterValue;
        this.pickupDate = pickupDate;
        // The listener is fetched once here, so this adapter does not see a listener the fragment
        // returns later.
        listener = fragment.getListener();
    }

    @Override
    public BaseStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StoreViewType type = StoreViewType.get(viewType);
        return type.createViewHolder(LayoutInflater.from(parent.getContext()).inflate(type.layoutId, parent, false), this);
    }

    @Override
    public void onBindViewHolder(BaseStoreViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        StoreItem item = items.get(position);
        // The ordinal serves as the view type, and StoreViewType.get turns it back into the same
        // constant because both sides use the same values() order.
        return item.type.ordinal();
    }

    public void bindItem(BaseStoreViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Replaces the whole list with fresh StoreItems in input order and redraws all rows; the
     * incoming list itself is not kept.
     */
    public void setStores(List<StoreLessDto> stores) {
        List<StoreItem> listStores = new ArrayList<>();
        for (StoreLessDto store : stores) {
            listStores.add(StoreItem.of(store));
        }

        this.items = listStores;

        notifyDataSetChanged();
    }

    public static class BaseStoreViewHolder extends BaseViewHolder {

        protected final StoreListAdapter adapter;
        protected StoreItem item;

        public BaseStoreViewHolder(View itemView, StoreListAdapter storeListAdapter) {
            super(itemView);
            this.adapter = storeListAdapter;
        }

        public void bind(StoreItem item) {
            this.item = item;
        }
    }

    public static class StoreViewHolder extends BaseStoreViewHolder {

        private TextView nameText;
        private ImageView infoIcon;

        public StoreViewHolder(View view, StoreListAdapter storeListAdapter) {
            super(view, storeListAdapter);
            // Both handlers read item at tap time, so they act on the store this holder was last
            // bound to.
            view.setOnClickListener(v -> onStoreClick(storeListAdapter, v));
            infoIcon.setOnClickListener(v -> onInfoClick(storeListAdapter, v));
        }

        /**
         * Returns null when the store is open at the given time for the order type parsed from
         * filterValue; otherwise returns a message. With date null and the store closed, it
         * returns the store_closed_now text. With a pickup date at which the store is closed, it
         * returns store_closed_at, a space and that date formatted by DateFormatter.
         */
        private String buildClosedMessage(StoreLessDto store, String filterValue, Date date) {
            boolean isNowOrder = date == null;
            if (isNowOrder) {
                date = new Date();
            }

            boolean isOpenAt = store.isOpenAt(date, OrderDto.OrderType.fromFilterValue(filterValue));
            if (isOpenAt) {
                return null;
            }

            if (isNowOrder) return itemView.getContext().getString(R.string.store_closed_now);
            return itemView.getContext().getString(R.string.store_closed_at) + " " + DateFormatter.formatDateTime(date);
        }

        private void onStoreClick(StoreListAdapter storeListAdapter, View v) {
            storeListAdapter.listener.onStoreChosen(item.store);
        }

        private void onInfoClick(StoreListAdapter storeListAdapter, View v) {
            storeListAdapter.listener.onStoreClicked(item.store);
        }

        @Override
        protected void bindViews() {
            nameText = (TextView) findView(R.id.store_name);
            infoIcon = (ImageView) findView(R.id.info_icon);
        }

        @Override
        public void bind(StoreItem item) {
            super.bind(item);

            final StoreLessDto store = item.store;

            SpannableTextBuilder builder = new SpannableTextBuilder()
                    .append(store.name + (FeatureFlags.isEnabled() ? " " + store.getStatus() : "") + "\n")
                    .style(TextStyles.create(itemView.getContext(), "sans-serif-light", 0, R.color.text_color))
                    .append(DateFormatter.cleanAddress(store.address))
                    .finish();

            // The distance is looked up by the selected address's id; with no selected address,
            // distanceTo receives null.
            Address2 address = adapter.fragment.getSelectedAddress();
            Float distance = store.distanceTo(address != null ? address.getId() : null);

            if (distance != null) {
                builder.append("\n" + DistanceFormatter.formatDistance(distance, itemView.getContext()));
            }

            String closedMessage = buildClosedMessage(store, adapter.filterValue, adapter.pickupDate);
            // With a distance line, the notice follows the distance after a space on that same
            // line. Without one, a space and a newline put the notice on its own line under the
            // address.
            if (closedMessage != null && !closedMessage.isEmpty()) {

                builder.style(TextStyles.create(itemView.getContext(), "sans-serif-medium", 1, R.color.text_closed))
                        .append(" " + (distance == null ?  "\n" + closedMessage : closedMessage));
            }

            nameText.setText(builder.build());
        }
    }

    public enum StoreViewType {

        STORE(R.layout.store_li_store_select) {
            @Override
            public BaseStoreViewHolder createViewHolder(View view, StoreListAdapter storeListAdapter) {
                return new StoreViewHolder(view, storeListAdapter);
            }
        };

        /**
         * values() is cached once, so get does not build a new array per call. An int outside 0 to
         * length-1 throws ArrayIndexOutOfBoundsException.
         */
        private static StoreViewType[] cValues = values();
        public int layoutId;

        public static StoreViewType get(int pos) {
            return cValues[pos];
        }

        StoreViewType(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * The default returns null; STORE, the only constant setStores creates, overrides it.
         */
        public BaseStoreViewHolder createViewHolder(View view, StoreListAdapter storeListAdapter) {
            return null;
        }
    }

    /**
     * Row model: type picks the layout and holder, and store holds the data. Only of sets store;
     * the bare constructor leaves it null.
     */
    public static class StoreItem {

        public StoreViewType type;
        public StoreLessDto store;

        public StoreItem(final StoreViewType type) {
            this.type = type;
        }

        public static StoreItem of(StoreLessDto store) {
            StoreItem item = new StoreItem(StoreViewType.STORE);
            item.store = store;
            return item;
        }
    }
}
