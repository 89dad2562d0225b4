/*
 * Shows news entries as cards with a label, title, publish date and image, and opens the chosen
 * entry by id and name on tap. The same list reference goes to the adapter and to every view
 * holder, so the static holder can look up the tapped entry itself.
 */
package com.mirotra.customer.core.homescreen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.homescreen.network.dto.ContentNewsDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private final List<ContentNewsDto> newsItems;

    public NewsAdapter(List<ContentNewsDto> newsItems) {
        this.newsItems = newsItems;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.home_screen_news_li, parent, false);

        return new NewsViewHolder(itemView, newsItems);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        bindNewsView(holder, position);
    }

    public void bindNewsView(NewsViewHolder holder, int position) {
        ContentNewsDto item = newsItems.get(position);
        // Label, title and date are written only when the entry and its name are non-null; the
        // date is formatted from publishDate.
        if (item != null && item.name != null) {
            holder.titleView.setText(item.name);
            holder.upperText.setText(R.string.homescreen_news);
            holder.dateView.setText(DateFormatter.formatDate(item.publishDate));
        }
        // With an image, the picture is cropped and fitted at 300, and the placeholder shows while
        // loading and on error. Without one, only the placeholder is loaded.
        if (item != null && item.image != null) {
            ImageUrls.getCroppedImageFit(item.image.imageId, 300, true)
                     .placeholder(R.drawable.news_title_placeholder)
                     .error(R.drawable.news_title_placeholder)
                     .into(holder.imageView);
        } else {
            ImageUrls.getImageLoader()
                     .placeholderImage(R.drawable.news_title_placeholder)
                     .into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never requested for it.
        return newsItems != null ? newsItems.size() : 0;
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView upperText;
        TextView titleView;
        TextView dateView;

        public NewsViewHolder(View itemView, List<ContentNewsDto> newsItems) {
            super(itemView);
            // The click handler keeps the list it was created with, which is the same list the
            // adapter binds from.
            itemView.setOnClickListener((v) -> onNewsClick(newsItems, itemView, v));

            imageView = itemView.findViewById(R.id.homescreen_news_image);
            upperText = itemView.findViewById(R.id.news_text_upr);
            titleView = itemView.findViewById(R.id.homescreen_news_title);
            dateView = itemView.findViewById(R.id.homescreen_news_date);
        }

        private void onNewsClick(List<ContentNewsDto> newsItems, View itemView, View v) {
            int position = getAdapterPosition();
            // A holder with no current row position ignores the click.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ContentNewsDto dto = newsItems.get(position);

            Navigator.openNews(itemView.getContext(), dto.id, dto.name);
        }
    }
}
