/*
 * Shows promotion campaigns as image cards, mapping each row position onto the list by the
 * remainder of the list size, both when binding and when a card is tapped. Because of that
 * mapping, the inner holder reads the adapter's list directly. On tablets the title area is
 * hidden.
 */
package com.mirotra.customer.core.homescreen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.homescreen.network.dto.ContentPromoCampDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoViewHolder> {

    private final List<ContentPromoCampDto> promos;

    public PromoAdapter(List<ContentPromoCampDto> promos) {

        this.promos = promos;
    }

    @Override
    public PromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.home_screen_promo_li, parent, false);
        return new PromoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PromoViewHolder holder, int position) {
        bindPromoView(holder, position);
    }

    public void bindPromoView(PromoViewHolder holder, int position) {
        // Binding runs only when getItemCount is positive, so the list is non-null and non-empty
        // here. With 3 promos, position 7 shows entry 1.
        int index = position % promos.size();
        // With one promo only position 0 exists, so both choices give entry 0.
        ContentPromoCampDto item = promos.get(promos.size() > 1 ? index : position);
        if (item != null && item.name != null) {
            // Tablets hide the whole title layout instead of filling in the name; the upper label
            // is set either way.
            if (DeviceHelper.isTablet()) {
                holder.titleLayout.setVisibility(View.GONE);
            } else {
                holder.titleView.setText(item.name);
            }
            holder.upperText.setText(R.string.homescreen_promo);
        }
        // With an image, the picture is cropped and fitted at 300, with the placeholder shown
        // while loading and on error; otherwise only the placeholder is loaded.
        if (item != null && item.imageDto != null) {
            ImageUrls.getCroppedImageFit(item.imageDto.imageId, 300, true)
                     .placeholder(R.drawable.promo_placeholder)
                     .error(R.drawable.promo_placeholder)
                     .into(holder.imageView);
        } else {
            ImageUrls.getImageLoader()
                     .placeholderImage(R.drawable.promo_placeholder)
                     .into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {

        // More than one promo scrolls endlessly; positions wrap around the list.
        if (promos != null && promos.size() == 1) {
            return promos.size();
        } else if (promos != null && !promos.isEmpty()) {
            // Integer.MAX_VALUE rows make the carousel appear endless. An empty list does not
            // reach this branch.
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    public class PromoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView upperText;
        TextView titleView;
        LinearLayout titleLayout;

        public PromoViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener((v) -> onPromoClick(itemView, v));

            imageView = itemView.findViewById(R.id.homescreen_promo_image);
            upperText = itemView.findViewById(R.id.upr_promo_text);
            titleView = itemView.findViewById(R.id.homescreen_promo_title);
            titleLayout = itemView.findViewById(R.id.layout_homescreen_promo_title);
        }

        private void onPromoClick(View itemView, View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The tapped row is mapped back with the same remainder used in binding, so position 7
            // of 3 promos opens entry 1.
            int index = position % promos.size();
            ContentPromoCampDto dto = promos.get(index);

            // The promotion is opened by the campaign's itemId and name.
            Navigator.openPromo(itemView.getContext(), dto.itemId, dto.name);
        }
    }
}
