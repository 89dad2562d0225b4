/*
 * Binds a list of orders to a RecyclerView; while loadMoreVisible is set, one footer row follows,
 * always at position orders.size. The host replaces the list with setOrders, appends pages with
 * addOrders, and drives the footer with setLoadMoreVisible and setLoadMoreError. The footer shows
 * progress, or after an error a retry button that runs retryLoadMore. Taps on an order row go to
 * the Listener.
 */
package com.mirotra.customer.core.history.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's orders, newest first, and below them a row that shows the next page loading or,
 * when it failed, a retry button.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told which order the customer tapped (the hosting activity opens it). */
    public interface Listener {
        void onHistoryOrderSelected(OrderDto order);
    }

    /**
     * View types: an order row, or the footer after the last order.
     */
    private static final int TYPE_ORDER = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private final Context context;
    private final List<OrderDto> orders;
    private final Listener listener;
    private final Runnable retryLoadMore;
    private boolean loadMoreVisible;
    private boolean loadMoreError;

    public HistoryAdapter(Context context, ArrayList<OrderDto> orders, Listener listener, Runnable retryLoadMore) {
        this.context = context;
        // The caller's list is kept, not copied. setOrders and addOrders change it, and changes
        // made to it elsewhere are not announced to the RecyclerView.
        this.orders = orders;
        this.listener = listener;
        this.retryLoadMore = retryLoadMore;
    }

    public void setOrders(List<OrderDto> orders) {
        // Clearing and then adding replaces the whole content; the full refresh also rebinds the
        // footer.
        this.orders.clear();
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void addOrders(List<OrderDto> more) {
        // The new rows start at the position where the footer was. For example, 20 orders plus 10
        // more insert at positions 20 to 29, and the footer moves from 20 to 30.
        int start = orders.size();
        orders.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public void setLoadMoreVisible(boolean visible) {
        // Setting the same value again causes no refresh.
        if (loadMoreVisible != visible) {
            loadMoreVisible = visible;
            // A full refresh, because the row count changes by one at the end.
            notifyDataSetChanged();
        }
    }

    public void setLoadMoreError(boolean error) {
        if (loadMoreError != error) {
            loadMoreError = error;
            // While the footer is hidden only the flag changes, and the footer's next bind reads
            // it.
            if (loadMoreVisible) {
                // The footer sits right after the last order.
                notifyItemChanged(orders.size());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the orders plus one when the footer shows, so zero orders with a visible footer
        // give one row.
        return orders.size() + (loadMoreVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the orders is the footer.
        return position < orders.size() ? TYPE_ORDER : TYPE_LOAD_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ORDER) {
            return new OrderViewHolder(inflater.inflate(R.layout.history_li_order, parent, false));
        }
        return new LoadMoreViewHolder(inflater.inflate(R.layout.history_li_load_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class, which matches the view type created for the position.
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).bind(orders.get(position));
        } else {
            ((LoadMoreViewHolder) holder).bind();
        }
    }

    private class OrderViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView store;
        final TextView date;
        final TextView status;
        final TextView total;

        OrderViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.history_order_number);
            store = view.findViewById(R.id.history_order_store);
            date = view.findViewById(R.id.history_order_date);
            status = view.findViewById(R.id.history_order_status);
            total = view.findViewById(R.id.history_order_total);
        }

        void bind(OrderDto order) {
            number.setText(context.getString(R.string.history_order_number, order.number));
            // A missing store, date or status shows empty text instead of failing.
            store.setText(order.store != null ? order.store.name : null);
            date.setText(order.dateCreated != null ? DateFormatter.formatDateTime(order.dateCreated) : null);
            status.setText(order.orderStatus != null ? context.getString(order.orderStatus.getNameRes()) : null);
            total.setText(DateFormatter.formatPrice(order.getTotal(),
                    order.store != null && order.store.tenant != null ? order.store.tenant.currency : null));
            // Set again on every bind, so a recycled row reports the order it shows now, not the
            // one it was created for.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onHistoryOrderSelected(order);
                }
            });
        }
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        final View progress;
        final View retry;

        LoadMoreViewHolder(View view) {
            super(view);
            progress = view.findViewById(R.id.history_load_more_progress);
            retry = view.findViewById(R.id.history_load_more_retry);
            // Set once, when the row is created; retryLoadMore must not be null.
            retry.setOnClickListener(v -> retryLoadMore.run());
        }

        void bind() {
            // Exactly one of progress and retry is visible: retry after an error, progress
            // otherwise.
            progress.setVisibility(loadMoreError ? View.GONE : View.VISIBLE);
            retry.setVisibility(loadMoreError ? View.VISIBLE : View.GONE);
        }
    }
}
