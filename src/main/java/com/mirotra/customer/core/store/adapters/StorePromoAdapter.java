/*
 * Shows each promo's name as a padded, full-width TextView row and hands the tapped promo to the
 * listener; the given list is stored as is, so a caller that changes it must notify the adapter.
 */
package com.mirotra.customer.core.store.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.promo.network.dto.PromoLessDto;

import java.util.List;

import listeners.PromoClickListener;

/**
 * The promos of a store, one row each (name); a tap opens the promo.
 */
public class StorePromoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<PromoLessDto> promos;
    private final PromoClickListener listener;

    public StorePromoAdapter(List<PromoLessDto> promos, PromoClickListener listener) {
        this.promos = promos;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 16dp converted to pixels with the screen density, e.g. 32 px at density 2.0.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromoLessDto promo = promos.get(position);
        ((TextView) holder.itemView).setText(promo.name);
        // Replaced on each bind so that a recycled row reports the promo it now shows.
        holder.itemView.setOnClickListener(v -> listener.onPromoClick(promo));
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }
}
