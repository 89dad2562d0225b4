/*
 * Turns a paged list of news DTOs into RecyclerView rows on top of a shared paging adapter base.
 * Diffing treats items with equal ids as the same entry, but counts their content as unchanged
 * only when both sides are the very same object, so any replaced instance is rebound. A single
 * delegate inflates the row layout, which is also used for placeholder rows. Each view holder
 * binds the image, title and date, and forwards taps to the selection listener by adapter
 * position.
 */
package com.mirotra.customer.core.news.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.adapters.AdapterDelegate;
import com.mirotra.customer.core.base.adapters.PagingItemAdapter;
import com.mirotra.customer.core.common.adapters.SelectionListener;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.news.network.dto.NewsDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NewsAdapter extends PagingItemAdapter<NewsDto> {

    private static final String TAG = "NewsAdapter";

    public NewsAdapter(SelectionListener listener) {
        super(DIFF_CALLBACK, listener);
    }

    /**
     * Passed to the base constructor above; Objects.equals makes two null ids match, so items
     * without an id are paired with each other.
     */
    public static final DiffUtil.ItemCallback<NewsDto> DIFF_CALLBACK = new DiffUtil.ItemCallback<NewsDto>() {
        @Override
        public boolean areItemsTheSame(NewsDto old, NewsDto neew) {
            return isIdSame(old, neew);
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(NewsDto old, NewsDto neww) {
            return isContentSame(old, neww);
        }

        public boolean isIdSame(NewsDto old, NewsDto neww) {
            return Objects.equals(old.getId(), neww.getId());
        }

        @SuppressLint("DiffUtilEquals")
        public boolean isContentSame(NewsDto old, NewsDto neww) {
            // Reference equality: a freshly loaded copy with identical fields still counts as
            // changed and is bound again.
            return old == neww;
        }
    };

    @Override
    protected List<AdapterDelegate> createDelegates() {
        return Collections.singletonList(new NewsDelegate());
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private static class NewsViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView dateView;
        private final ImageView imageView;
        private final SelectionListener listener;

        public NewsViewHolder(View itemView, SelectionListener listener) {
            super(itemView);
            this.listener = listener;
            this.imageView = itemView.findViewById(R.id.news_image);
            this.titleView = itemView.findViewById(R.id.news_title);
            this.dateView = itemView.findViewById(R.id.news_date);
        }

        public void bind(NewsDto item) {
            // A null item or a missing image URL shows only the placeholder drawable.
            if (item != null && item.image != null) {
                ImageUrls.getCroppedImageFit(item.image, 300, true)
                        .j(R.drawable.news_title_placeholder)
                        .c(R.drawable.news_title_placeholder)
                        .f(imageView);
            } else {
                ImageUrls.getImageLoader()
                        .i(R.drawable.news_title_placeholder)
                        .f(imageView);
            }

            // The title is cleared for a null item, so a recycled row does not keep the previous
            // entry's text.
            String title = (item != null) ? item.title : null;
            titleView.setText(title);

            // Without a publish date the date row is hidden entirely; otherwise the formatted date
            // is inserted into the news_date string.
            if (item != null && item.publishDate != null) {
                String date = DateFormatter.formatDate(item.publishDate, false);
                dateView.setText(itemView.getContext().getString(R.string.news_date, date));
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }

            // The click listener is reset to null when there is no item or listener, so a recycled
            // holder cannot report taps for stale data.
            if (item != null && listener != null) {
                itemView.setOnClickListener(v -> onItemClick(v));
            } else {
                itemView.setOnClickListener(null);
            }
        }

        private void onItemClick(View v) {
            // Reports the holder's current adapter position rather than the bound item, so the
            // listener must look the item up itself; the position can be RecyclerView.NO_POSITION
            // while the row is being removed.
            int position = getAdapterPosition();
            listener.onSelected(position);
        }

    }

    private class NewsDelegate extends AdapterDelegate<NewsDto, NewsViewHolder> {

        @Override
        public boolean isForViewType(int viewType, Object item) {
            return item instanceof NewsDto;
        }

        @Override
        public int getLayoutId() {
            return R.layout.news_li;
        }

        @Override
        public int getPlaceholderLayoutId() {
            // Placeholder rows reuse the regular row layout.
            return R.layout.news_li;
        }

        @Override
        public void bindViewHolder(NewsViewHolder holder, NewsDto item) {
            holder.bind(item);
        }

        @Override
        public NewsViewHolder createViewHolder(ViewGroup parent) {
            // The holder receives itemAdapter as the listener it reports taps to.
            return new NewsViewHolder(inflate(parent), itemAdapter);
        }

    }

}
