/*
 * Shows personal promotions as cards that reflect progress toward a gift: a line saying what
 * remains or that the gift is available, a bought-of-required line, and either a color or a grey
 * picture. Progress comes from a DTO built from the item's category set when that set is
 * non-empty, and otherwise from its common-quantity item set. Items with neither hide both texts.
 * Tapping a card opens the promotion by coupon id and name.
 */
package com.mirotra.customer.core.homescreen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.homescreen.network.dto.ContentPersonalPromoDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

public class PersonalPromoAdapter extends RecyclerView.Adapter<PersonalPromoAdapter.PersonalPromoViewHolder> {

    private final List<ContentPersonalPromoDto> promos;


    public PersonalPromoAdapter(List<ContentPersonalPromoDto> promos) {

        this.promos = promos;
    }

    @Override
    public PersonalPromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.home_screen_pers_promo_li, parent, false);

        return new PersonalPromoViewHolder(itemView, promos);
    }

    /**
     * Sets picture visibility as a side effect and returns the first progress line. Quantities are
     * truncated to int before subtracting: required 5 and bought 3 give the needToBuy label, a
     * space and 2; required 5.7 and bought 2.9 also become 5 minus 2, giving 3.
     */
    private String formatProgress(PersonalPromoViewHolder holder, double boughQty, double qty) {
        String resStr;
        // Once the bought quantity reaches the required one, the color picture is shown and the
        // grey one hidden. Otherwise the grey picture is shown and the color one hidden.
        if (boughQty >= qty) {
            holder.colorImage.setVisibility(View.VISIBLE);
            holder.greyImage.setVisibility(View.GONE);
            resStr = ResourceStrings.get(R.string.promo_label_giftAvailable);
        } else {
            holder.colorImage.setVisibility(View.GONE);
            holder.greyImage.setVisibility(View.VISIBLE);
            resStr = ResourceStrings.get(R.string.promo_label_needToBuy) + " " + ((int) qty - (int) boughQty);
        }
        return resStr;
    }


    @Override
    public void onBindViewHolder(PersonalPromoViewHolder holder, int position) {
        bindPromoView(holder, position);
    }

    public void bindPromoView(PersonalPromoViewHolder holder, int position) {
        ContentPersonalPromoDto item = promos.get(position);
        // The title is set only when the item and its name are non-null.
        if (item != null && item.name != null) {
            holder.titleView.setText(item.name);
        }

        ContentPersonalPromoDto dto = item;
        // An empty category list falls through to the next branch, whereas the common-quantity
        // list is used whenever it is non-null, even when it is empty.
        if (dto != null && dto.relevantSetCategories != null && dto.relevantSetCategories.size() != 0) {

            // The counts come from a new DTO built from the category list, not from the item's own
            // fields.
            dto = new ContentPersonalPromoDto(dto.relevantSetCategories);
            // Every branch sets the visibility of both texts and both pictures, so a reused holder
            // shows nothing from its earlier row.
            holder.promoText.setText(formatProgress(holder, dto.boughQty, dto.qty));
            holder.promoText.setVisibility(View.VISIBLE);
            holder.promoText2.setVisibility(View.VISIBLE);
            // The second line fills a format string with the bought and required counts as ints,
            // for example 3 and 5.
            holder.promoText2.setText(ResourceStrings.getFormatted(R.string.promo_label_boughtFormat, (int) dto.boughQty, (int) dto.qty));

        } else if (dto != null && dto.relevantSetItemsWithCommonQuantity != null) {
            // This branch reads boughQtyPromo and qtyPromo from the DTO built from the
            // common-quantity list.
            dto = new ContentPersonalPromoDto(dto.relevantSetItemsWithCommonQuantity);
            holder.promoText.setText(formatProgress(holder, dto.boughQtyPromo, dto.qtyPromo));
            holder.promoText.setVisibility(View.VISIBLE);
            holder.promoText2.setVisibility(View.VISIBLE);
            holder.promoText2.setText(ResourceStrings.getFormatted(R.string.promo_label_boughtFormat, (int) dto.boughQtyPromo, (int) dto.qtyPromo));

        } else {
            // The texts are hidden here; the other branches make them visible again.
            holder.promoText.setVisibility(View.GONE);
            holder.promoText2.setVisibility(View.GONE);
            holder.colorImage.setVisibility(View.GONE);
            holder.greyImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }


    public static class PersonalPromoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView promoText;
        TextView promoText2;
        ImageView colorImage;
        ImageView greyImage;


        public PersonalPromoViewHolder(View itemView, List<ContentPersonalPromoDto> promos) {

            super(itemView);

            itemView.setOnClickListener((v) -> onPromoClick(promos, itemView, v));

            titleView = itemView.findViewById(R.id.text_pers_title);
            promoText = itemView.findViewById(R.id.text_pers_promo);
            promoText2 = itemView.findViewById(R.id.text_pers_promo2);
            colorImage = itemView.findViewById(R.id.image_promo_pic_color);
            greyImage = itemView.findViewById(R.id.image_promo_pic_grey);
        }

        private void onPromoClick(List<ContentPersonalPromoDto> promos, View itemView, View v) {
            // Clicks with no current row are ignored; the list was handed to the holder at
            // creation.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ContentPersonalPromoDto dto = promos.get(position);

            Navigator.openPromo(itemView.getContext(), dto.couponId, dto.name);
        }
    }
}
