/*
 * Shows a store's description and its formatted address. Both are filled in when the parent
 * StoreProvider's store observable emits, with results observed on the main thread. Tapping the
 * address opens StoreMapFragment, passing the whole store serialised to JSON.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import providers.StoreProvider;
import rx.android.schedulers.AndroidSchedulers;
import um.i_2;

/**
 * The details tab of the store screen: the store's description and address (tap: the map).
 */
public class StoreDetailsFragment extends Fragment {
    private TextView description;
    private TextView address;
    private i_2 subscription;

    public static StoreDetailsFragment newInstance() {
        return new StoreDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        description = new TextView(inflater.getContext());
        address = new TextView(inflater.getContext());
        root.addView(description);
        root.addView(address);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent fragment must be a StoreProvider, or the cast fails. An error replaces the
        // description with the error's message.
        subscription = ((StoreProvider) getParentFragment()).getStore()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showStore, error -> description.setText(String.valueOf(((Throwable) error).getMessage())));
    }

    private void showStore(StoreFullDto store) {
        // Each emission overwrites both texts, so a later store replaces an earlier one.
        description.setText(store.description);
        // Without an address the line is blank, but it still gets the tap handler below.
        address.setText(store.address != null ? DateFormatter.formatAddress(store.address) : "");
        // The address shows the store's place on the map.
        address.setOnClickListener(v -> ((BaseActivity) requireActivity())
                .replaceFragment(StoreMapFragment.newInstance(JsonUtils.getGson().toJson(store))));
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.b();
        }
        super.onDestroyView();
    }
}
