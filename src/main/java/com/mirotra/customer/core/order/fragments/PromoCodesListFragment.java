/*
 * Lists the promo codes passed at creation and shows an add button only when promo codes are
 * enabled. Both values travel in the arguments bundle. The add button swaps this screen for
 * PromoCodeAddFragment in the same container and puts the step on the back stack, so going back
 * returns here.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.order.adapters.PromoCodeListAdapter;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The promo codes applied to the order; with promo codes enabled, a button adds another.
 */
public class PromoCodesListFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "PromoCodesListFragment";

    public static PromoCodesListFragment newInstance(List<String> promoCodes, boolean promoCodeEnabled) {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, R.layout.order_f_promo_codes);
        // Copied into an ArrayList because the bundle stores only ArrayList; null becomes an empty
        // list.
        args.putStringArrayList("promo_codes", promoCodes != null ? new ArrayList<>(promoCodes) : new ArrayList<>());
        args.putBoolean("promo_code_enabled", promoCodeEnabled);
        PromoCodesListFragment fragment = new PromoCodesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return FRAGMENT_TAG;
    }

    @Override
    protected void onViewReady(View view) {
        Bundle args = getArguments();
        List<String> codes = args != null ? args.getStringArrayList("promo_codes") : null;
        // Missing arguments mean disabled, so the add button is hidden.
        boolean enabled = args != null && args.getBoolean("promo_code_enabled");
        RecyclerView list = view.findViewById(R.id.promo_codes_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Rows react to no clicks, because the click callback is empty.
        PromoCodeListAdapter adapter = new PromoCodeListAdapter(position -> { });
        adapter.setItems(codes != null ? codes : new ArrayList<>());
        list.setAdapter(adapter);
        View addButton = view.findViewById(R.id.promo_code_add);
        addButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // The container is found as the parent view of this fragment's view. Replacing its content
        // and adding the step to the back stack lets back return to the list.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        addButton.setOnClickListener(v -> getParentFragmentManager().beginTransaction()
                .replace(((ViewGroup) requireView().getParent()).getId(), PromoCodeAddFragment.newInstance())
                .addToBackStack(null)
                .commitAllowingStateLoss());
    }
}
