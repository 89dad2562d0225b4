/*
 * Shows promo code strings in a RecyclerView, one row per code, using the shared
 * icon/title/subtitle row layout with the subtitle hidden and a fixed promo-code icon. setItems
 * swaps in a new list and redraws every row. onBindViewHolder puts the code in the title and hooks
 * a long press that reports the row's current adapter position to the PositionCallback given at
 * construction. Item IDs are each code's hashCode, because the constructor turns stable IDs on.
 */
package com.mirotra.customer.core.order.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.adapters.PositionCallback;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

public class PromoCodeListAdapter extends RecyclerView.Adapter<PromoCodeListAdapter.PromoCodeViewHolder> {

    private PositionCallback clickListener;
    private List<String> items;

    public PromoCodeListAdapter(final PositionCallback clickListener) {
        this.clickListener = clickListener;
        // With stable IDs on, getItemId must give the same value for the same code across reloads;
        // two equal code strings share one ID.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public PromoCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_li_icon_title_subtitle,
                parent, false);

        return new PromoCodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PromoCodeViewHolder holder, final int position) {
        final String item = getItem(position);

        if (item != null) {
            holder.title.setText(item);
            // The position is read inside the long-press handler, not captured here, so a row that
            // has moved since binding reports where it is now.
            holder.itemView.setOnLongClickListener((View v) -> handleLongClick(holder, v));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        String item = getItem(position);
        return item != null ? item.hashCode() : RecyclerView.NO_ID;
    }

    public void setItems(List<String> items) {
        // The list is kept by reference, not copied. Passing null empties the view, because
        // getItemCount and getItem both treat null as having no items.
        this.items = items;
        notifyDataSetChanged();
    }

    public String getItem(int position) {
        // A position at or past the end returns null rather than throwing, and getItemId then
        // returns NO_ID.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    private boolean handleLongClick(final PromoCodeViewHolder holder, final View view) {
        return dispatchItemSelected(holder.getAdapterPosition());
    }

    private boolean dispatchItemSelected(final int position) {
        if (clickListener != null) {
            clickListener.onPositionSelected(position);
        }
        // Returns true even when there is no callback, so every long press counts as consumed.
        return true;
    }

    static class PromoCodeViewHolder extends BaseViewHolder {
        TextView title;
        ImageView icon;

        PromoCodeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(android.R.id.title);

            TextView subTitle = (TextView) findView(android.R.id.text1);
            subTitle.setVisibility(View.GONE);

            icon = (ImageView) findView(android.R.id.icon);
            icon.setImageResource(R.drawable.ic_promocode);
        }
    }
}
