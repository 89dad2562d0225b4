/*
 * Shows a filter screen for either a store list or a promo list. A factory stores the filter as
 * JSON in the arguments under one of two keys, and onViewCreated decodes it into the matching
 * filter class and binds it to a BrowseAdapter with that class's options. The toolbar's submit
 * button and the adapter's callback both hand the filter back to MainActivity. While the view
 * exists, the fragment listens to PushNotificationHub and reloads the adapter on each mobile
 * payment change; it registers at the end of onViewCreated and unregisters in onDestroyView.
 */
package com.mirotra.customer.core.browse.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.adapters.BrowseAdapter;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.push.PushNotificationHub;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.entity.StoreListFilter;
import com.yumasoft.ypos.tilitesto.customer.R;

import analytics.Analytics;

import promos.PromoFilterOptions;
import promos.PromoListFilter;

import stores.StoreFilterOptions;

public class StoreListFilterFragment extends BaseFragment implements PushNotificationHub.MobilePaymentListener {

    private static final String SCREEN_NAME = "StoreListFilterFragment";

    RecyclerView storeRecyclerView;
    Toolbar toolbar;

    /**
     * Decoded from the arguments in onViewCreated and shared with the adapter. If the fragment has
     * no arguments it stays null, and submitting then passes null to MainActivity.
     */
    private StoreEntity filter;
    /**
     * Stays null until onViewCreated finds arguments, which is why onMobilePaymentChanged checks
     * it before reloading.
     */
    private BrowseAdapter adapter;

    private void onBackClicked(View v) {
        requireActivity().onBackPressed();
    }

    private void onSubmitClicked(View v) {
        openStoreFilter();
    }

    /**
     * Stores the filter with the shared Gson instance under "promo_list_filter". onViewCreated
     * reads this key only when "store_list_filter" is missing or empty, so the factory used
     * decides which class is decoded and which options set the adapter gets.
     */
    public static StoreListFilterFragment newPromoListInstance(StoreEntity filter) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_filter);
        args.putString("promo_list_filter", JsonUtils.getGson().toJson(filter));

        StoreListFilterFragment fragment = new StoreListFilterFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static StoreListFilterFragment newStoreListInstance(StoreEntity filter) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_filter);
        args.putString("store_list_filter", JsonUtils.getGson().toJson(filter));

        StoreListFilterFragment fragment = new StoreListFilterFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Requires the host activity to be MainActivity. The same filter instance that was given to
     * the adapter is passed back.
     */
    private void openStoreFilter() {
        ((MainActivity) getActivity()).returnSearchFilter(filter);
    }

    @Override
    protected String getLogTag() {
        return SCREEN_NAME;
    }

    @Override
    public void onMobilePaymentChanged() {
        if (adapter != null) {
            adapter.reload();
        }
    }

    @Override
    protected void onViewReady(View view) {
        storeRecyclerView = (RecyclerView) findViewById(R.id.filter_filterList);
        toolbar = (Toolbar) findViewById(R.id.app_toolbar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.storeFilters");

        Bundle bundle = getArguments();

        toolbar.setNavigationIcon(DrawableUtils.getTintedDrawableRes(R.drawable.ic_action_navigation_arrow_back,
                R.color.icon_color_primary));
        toolbar.setTitle(R.string.filters_label);
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        // Empties the toolbar's own area and pins it to the top end, so only the submit button
        // inflated below sits there.
        ViewGroup toolbarView = (ViewGroup) toolbar.findViewById(R.id.toolbarArea);
        toolbarView.removeAllViews();
        toolbarView.setLayoutParams(new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));

        View submitButton = LayoutInflater.from(getContext()).inflate(R.layout.common_ui_submit_button, null);

        // The submit button and the adapter callback set up further down both end in
        // openStoreFilter.
        submitButton.setOnClickListener(this::onSubmitClicked);
        ImageView imageView = submitButton.findViewById(R.id.submit);
        imageView.setImageDrawable(DrawableUtils.getTintedDrawableRes(R.drawable.ic_content_filter_list, R.color.icon_color_primary));
        toolbarView.addView(submitButton);

        if (bundle != null) {

            // The store key takes priority. A fragment from newPromoListInstance has no store key,
            // so getString returns the given default, isEmpty is true and the promo branch runs.
            String storeFilter = bundle.getString("store_list_filter", "");

            storeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            if (!TextUtils.isEmpty(storeFilter)) {

                // Both filter classes are assigned to the StoreEntity field. Only the options
                // object passed to the adapter differs between the branches.
                filter = JsonUtils.getGson().fromJson(storeFilter, StoreListFilter.class);
                adapter = new BrowseAdapter(filter, this::openStoreFilter, new StoreFilterOptions());

            } else {

                String promoFilter = bundle.getString("promo_list_filter", "");
                filter = JsonUtils.getGson().fromJson(promoFilter, PromoListFilter.class);
                adapter = new BrowseAdapter(filter, this::openStoreFilter, new PromoFilterOptions());
            }

            storeRecyclerView.setAdapter(adapter);
        }

        // Registered once per view, and paired with the removal in onDestroyView.
        PushNotificationHub.getInstance().addMobilePaymentListener(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so no later reload reaches an adapter whose
        // view is gone.
        PushNotificationHub.getInstance().removeMobilePaymentListener(this);
        super.onDestroyView();
    }

}
