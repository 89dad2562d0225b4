/*
 * Loads reviews in two steps. First the store arrives from the parent StoreProvider; then
 * loadReviews asks the sync service for page 0 of that store's reviews, PAGE_SIZE at a time, and
 * showReviews writes one line per review into a scrolling column. A failure in either step, or an
 * empty result, shows the single "no reviews" line. Both subscriptions are kept for onDestroyView.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import providers.StoreProvider;
import rx.android.schedulers.AndroidSchedulers;
import um.i_2;

/**
 * The reviews tab of the store screen: the first page of the store's reviews (rating and text),
 * or a line saying there are none.
 */
public class StoreReviewsFragment extends Fragment {
    /**
     * Only the first page, of this many reviews, is ever requested.
     */
    static final int PAGE_SIZE = 20;

    private LinearLayout list;
    private i_2 subscription;
    private i_2 reviewsSubscription;

    public static StoreReviewsFragment newInstance() {
        return new StoreReviewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscription = ((StoreProvider) getParentFragment()).getStore()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadReviews, error -> showLine(getString(R.string.store_reviews_empty)));
    }

    private void loadReviews(StoreFullDto store) {
        // Each store emission starts a new request and replaces reviewsSubscription.
        reviewsSubscription = Application.getSharedComponent().getSyncService().getReviews2(store.id, 0, PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showReviews((PosBaseResponse<ListResponse<JsonObject>>) response),
                        error -> showLine(getString(R.string.store_reviews_empty)));
    }

    private void showReviews(PosBaseResponse<ListResponse<JsonObject>> response) {
        // The response can arrive when the fragment has no view, and list would then belong to a
        // view that is no longer shown.
        if (getView() == null) {
            return;
        }
        // Earlier lines are cleared first, so a repeated response does not append duplicates.
        list.removeAllViews();
        if (response.result == null || response.result.results == null || response.result.results.isEmpty()) {
            showLine(getString(R.string.store_reviews_empty));
            return;
        }
        for (JsonObject review : response.result.results) {
            JsonElement rating = review.get("rating");
            JsonElement text = review.get("text");
            // For example, rating 4 and text "Great" give "★4  Great". A missing or JSON-null part
            // is left out, so a review with neither shows an empty line.
            showLine((rating != null && !rating.isJsonNull() ? "★" + rating.getAsString() + "  " : "")
                    + (text != null && !text.isJsonNull() ? text.getAsString() : ""));
        }
    }

    private void showLine(String line) {
        // The error callbacks call this method directly, so it repeats the view check. Unlike
        // showReviews, it appends without clearing.
        if (getView() == null) {
            return;
        }
        TextView row = new TextView(requireContext());
        row.setText(line);
        list.addView(row);
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.b();
        }
        if (reviewsSubscription != null) {
            reviewsSubscription.b();
        }
        super.onDestroyView();
    }
}
