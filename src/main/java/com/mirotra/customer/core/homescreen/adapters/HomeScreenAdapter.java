/*
 * Turns the paged home screen blocks into rows through two delegates. A block whose type has a
 * list gets a title and a horizontal RecyclerView with an adapter chosen by its type. Every other
 * block gets a tappable card, and once setLocation has supplied a location, the card's subtitle
 * shows the distance to the customer. ContainerType maps the server's containerType number to the
 * kind of row and its fallback title. Beyond what the base class holds, the adapter keeps the
 * activity, the last location and a retry callback that the base class's retry action forwards to.
 */
package com.mirotra.customer.core.homescreen.adapters;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.adapters.AdapterDelegate;
import com.mirotra.customer.core.base.adapters.PagingItemAdapter;
import com.mirotra.customer.core.common.adapters.SelectionListener;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The home screen's blocks. Blocks with content (news, promos, personal promos, new and popular
 * items, the sign-in prompt) show it in a horizontal list; the others (points, QR codes, the main
 * store, stores, the QR scanner) are a card that reports its position to the listener when tapped.
 */
public class HomeScreenAdapter extends PagingItemAdapter<HomeScreenListDto> {

    private static final String TAG = "HomeScreenAdapter";

    /** The kinds of block; containerId is the number the server sends as containerType. */
    public enum ContainerType {
        /**
         * of scans values() in this order: containerType 7 resolves to TYPE_POPULAR_ITEMS, and 10
         * to TYPE_SMALL_QR, which shares its title with TYPE_QR.
         */
        TYPE_MAIN_STORE(1, R.string.homescreen_main_store),
        TYPE_STORES(2, R.string.homescreen_stores),
        TYPE_NEWS(3, R.string.homescreen_news),
        TYPE_PROMO(4, R.string.homescreen_promo),
        TYPE_PERSONAL_PROMO(5, R.string.homescreen_personal_promo),
        TYPE_NEW_ITEM(6, R.string.homescreen_new_items),
        TYPE_POPULAR_ITEMS(7, R.string.homescreen_popular_items),
        TYPE_POINTS(8, R.string.homescreen_points),
        TYPE_QR(9, R.string.homescreen_qr),
        TYPE_SMALL_QR(10, R.string.homescreen_qr),
        TYPE_SCAN_QR(11, R.string.homescreen_scan_qr),
        TYPE_LOGIN(12, R.string.homescreen_login);

        private final int containerId;
        /**
         * Used only when the server sends no title for the block.
         */
        public final int titleRes;

        ContainerType(int containerId, int titleRes) {
            this.containerId = containerId;
            this.titleRes = titleRes;
        }

        public int getContainerId() {
            return containerId;
        }

        public static ContainerType of(Integer containerId) {
            for (ContainerType type : values()) {
                // A null or unknown id matches nothing and yields null, which callers treat as a
                // row with no list and no fallback title.
                if (containerId != null && type.containerId == containerId) {
                    return type;
                }
            }
            return null;
        }

        boolean hasList() {
            // Decides the row kind: these types get ListDelegate's horizontal list, including
            // TYPE_LOGIN, whose LoginAdapter needs only the activity and no content list.
            return this == TYPE_NEWS || this == TYPE_PROMO || this == TYPE_PERSONAL_PROMO
                    || this == TYPE_NEW_ITEM || this == TYPE_POPULAR_ITEMS || this == TYPE_LOGIN;
        }
    }

    private static final DiffUtil.ItemCallback<HomeScreenListDto> DIFF_CALLBACK = new DiffUtil.ItemCallback<HomeScreenListDto>() {
        @Override
        public boolean areItemsTheSame(@NonNull HomeScreenListDto oldItem, @NonNull HomeScreenListDto newItem) {
            // Identity is getId, which falls back to a key built from the type when the server
            // sends no id.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull HomeScreenListDto oldItem, @NonNull HomeScreenListDto newItem) {
            // Reference equality: any newly parsed block counts as changed and is rebound, even
            // when its fields are identical.
            return oldItem == newItem;
        }
    };

    private final FragmentActivity activity;
    /**
     * Null until setLocation is called; it is read while cards bind, alongside notifyItemChanged,
     * so it is set on the main thread.
     */
    private Location location;

    /** Asks the list again after a failed load. */
    public Runnable retryCallback;

    /** mainStoreId: the store the main-store block stands for (the server fills that block). */
    public HomeScreenAdapter(SelectionListener listener, FragmentActivity activity, String mainStoreId) {
        super(DIFF_CALLBACK, listener);
        this.activity = activity;
        // retryAction reads retryCallback only when it runs, so the callback can be set or
        // replaced after construction.
        this.retryAction = () -> {
            if (retryCallback != null) {
                retryCallback.run();
            }
        };
    }

    /** Where the customer is: the store cards show how far away they are. */
    public void setLocation(Location location) {
        this.location = location;
        // Only store cards are rebound, since only they show a distance; a null item at a position
        // is skipped.
        for (int i = 0; i < getItemCount(); i++) {
            HomeScreenListDto item = getItemAt(i);
            ContainerType type = item != null ? ContainerType.of(item.containerType) : null;
            if (type == ContainerType.TYPE_MAIN_STORE || type == ContainerType.TYPE_STORES) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    protected List<AdapterDelegate> createDelegates() {
        List<AdapterDelegate> delegates = new ArrayList<>();
        delegates.add(new ListDelegate());
        delegates.add(new CardDelegate());
        // CardDelegate accepts every HomeScreenListDto while ListDelegate takes only list types,
        // so the two overlap and the order of this list settles which one list blocks get.
        return Collections.unmodifiableList(delegates);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private static String titleOf(View view, HomeScreenListDto item, ContainerType type) {
        // A server title wins; otherwise the type's titleRes is used, and an unknown type leaves
        // the title null.
        if (item.title != null) {
            return item.title;
        }
        return type != null ? view.getContext().getString(type.titleRes) : null;
    }

    private class ListDelegate extends AdapterDelegate<HomeScreenListDto, ListViewHolder> {
        @Override
        public boolean isForViewType(int position, Object item) {
            if (!(item instanceof HomeScreenListDto)) {
                return false;
            }
            ContainerType type = ContainerType.of(((HomeScreenListDto) item).containerType);
            // Both a known type and hasList are required, so listAdapterOf is never reached with a
            // null type.
            return type != null && type.hasList();
        }

        @Override
        public ListViewHolder createViewHolder(ViewGroup parent) {
            return new ListViewHolder(inflate(parent));
        }

        @Override
        public void bindViewHolder(ListViewHolder holder, HomeScreenListDto item) {
            ContainerType type = ContainerType.of(item.containerType);
            holder.title.setText(titleOf(holder.itemView, item, type));
            // A new inner adapter is built at every bind, so a recycled row never keeps the
            // previous block's items.
            holder.list.setAdapter(listAdapterOf(holder.itemView, item, type));
        }

        @Override
        public int getLayoutId() {
            return R.layout.home_screen_container_li;
        }
    }

    private RecyclerView.Adapter<?> listAdapterOf(View view, HomeScreenListDto item, ContainerType type) {
        // Reached only from ListDelegate, so type is one of the hasList types; a null content list
        // becomes an empty list, so the inner adapter never receives null.
        switch (type) {
            case TYPE_NEWS:
                return new NewsAdapter(item.news != null ? item.news : Collections.emptyList());
            case TYPE_PROMO:
                return new PromoAdapter(item.promos != null ? item.promos : Collections.emptyList());
            case TYPE_PERSONAL_PROMO:
                return new PersonalPromoAdapter(item.personalPromos != null ? item.personalPromos : Collections.emptyList());
            case TYPE_LOGIN:
                return new LoginAdapter(activity);
            default:
                // Only TYPE_NEW_ITEM and TYPE_POPULAR_ITEMS reach this case. Both use
                // CategoriesAdapter with the tile size in pixels and a source string:
                // "is_new_item" for new items, otherwise "is_popular".
                int size = view.getResources().getDimensionPixelSize(R.dimen.homescreen_tile_size);
                String source = type == ContainerType.TYPE_NEW_ITEM ? "is_new_item" : "is_popular";
                return new CategoriesAdapter(item.items != null ? item.items : Collections.emptyList(), size, source);
        }
    }

    private class CardDelegate extends AdapterDelegate<HomeScreenListDto, CardViewHolder> {
        @Override
        public boolean isForViewType(int position, Object item) {
            // Accepts every block, so it also catches blocks of an unknown or null type, which
            // show the server's title or none and no list.
            return item instanceof HomeScreenListDto;
        }

        @Override
        public CardViewHolder createViewHolder(ViewGroup parent) {
            return new CardViewHolder(inflate(parent));
        }

        @Override
        public void bindViewHolder(CardViewHolder holder, HomeScreenListDto item) {
            ContainerType type = ContainerType.of(item.containerType);
            holder.title.setText(titleOf(holder.itemView, item, type));
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, not at bind time, so a card moved by later
                // updates still reports where it is; NO_POSITION during a removal is ignored.
                int position = holder.getBindingAdapterPosition();
                if (itemAdapter != null && position != RecyclerView.NO_POSITION) {
                    itemAdapter.onSelected(position);
                }
            });
            // A store block with a place shows how far it is once the customer's location is known.
            boolean showDistance = location != null && item.latitude != null && item.longitude != null;
            holder.subtitle.setVisibility(showDistance ? View.VISIBLE : View.GONE);
            if (showDistance) {
                float[] meters = new float[1];
                // distanceBetween writes meters into results[0]; dividing by 1000 gives
                // kilometers, so 2500 m reaches the format string as 2.5.
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), item.latitude, item.longitude, meters);
                holder.subtitle.setText(holder.itemView.getContext().getString(R.string.homescreen_distance_km, meters[0] / 1000f));
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.home_screen_card_li;
        }
    }

    private static class ListViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView list;

        ListViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.homescreen_container_title);
            list = view.findViewById(R.id.homescreen_container_list);
            // Each list row gets its own horizontal LinearLayoutManager, set once when the holder
            // is created rather than at every bind.
            list.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    private static class CardViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        CardViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.homescreen_card_title);
            subtitle = view.findViewById(R.id.homescreen_card_subtitle);
        }
    }
}
