/*
 * Binds a list of category items to square image cards and opens the tapped category through the
 * navigator, passing along the source name given at construction. Every card gets the same side
 * length. The holder reads the adapter's list and source name directly, so it is an inner class.
 */
package com.mirotra.customer.core.homescreen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.homescreen.network.dto.ItemDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {

    public static final String SOURCE_FRAGMENT = "MenuItemsAndCategoriesFragment";

    private final List<ItemDto> items;
    private final int itemSize;
    private final String sourceName;

    public CategoriesAdapter(List<ItemDto> items, int itemSize, String sourceName) {
        this.items = items;
        this.itemSize = itemSize;
        this.sourceName = sourceName;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.home_screen_categories_img_li, parent, false);

        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(CategoryViewHolder holder, int position) {
        ItemDto item = items.get(position);

        // Each card is a square of itemSize by itemSize with a fixed margin of 16 pixels on every
        // side, applied on every bind whatever the item's data.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize, itemSize);
        int margin = 16;
        params.setMargins(margin, margin, margin, margin);

        holder.cardView.setLayoutParams(params);

        // Name and image are applied only when the item, its image and its name are all non-null;
        // the image is cropped at 300.
        if (item != null && item.image != null && item.name != null) {
            holder.nameView.setText(item.name);
            ImageUrls.getCroppedImage(item.image.imageId, 300, true).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView imageView;
        public CardView cardView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder; the row it acts on is looked up at click
            // time.
            itemView.setOnClickListener(CategoryViewHolder.this::onItemClick);

            nameView = itemView.findViewById(R.id.categories_name);
            imageView = itemView.findViewById(R.id.categories_image);
            cardView = itemView.findViewById(R.id.categories_card_view_item);
        }

        private void onItemClick(final View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is not tied to a row at the moment, for example while
            // the data is changing, so the click is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ItemDto dto = items.get(position);

            Navigator.openCategory(v.getContext(), sourceName, dto.itemId);
        }
    }
}
