/*
 * Hosts OrderHistoryDetailFragment inside a FrameLayout that it builds in code, passing on the
 * orderId and fromCheckout arguments set by Companion.newInstance. The child is added only when
 * none is found under CHILD_TAG. After recreation the fragment manager restores the existing
 * child, so a second copy is not stacked on top.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * The details of a placed order (the order history's detail screen) inside the order screen. It
 * holds OrderHistoryDetailFragment, built from the same "orderId" and "fromCheckout" arguments.
 */
public class OrderDetailsFragment extends Fragment {

    /**
     * Callers build the fragment through Companion.newInstance(orderId, fromCheckout).
     */
    public static final Factory Companion = new Factory();

    private static final String ARG_ORDER_ID = "orderId";
    private static final String ARG_FROM_CHECKOUT = "fromCheckout";
    private static final String CHILD_TAG = "OrderHistoryDetail";

    public static final class Factory {
        private Factory() {
        }

        public OrderDetailsFragment newInstance(String orderId, boolean fromCheckout) {
            OrderDetailsFragment fragment = new OrderDetailsFragment();
            Bundle args = new Bundle();
            args.putString(ARG_ORDER_ID, orderId);
            args.putBoolean(ARG_FROM_CHECKOUT, fromCheckout);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        // The frame needs an id so the child transaction below can target view.getId().
        frame.setId(R.id.order_details_container);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the tag is already present, as after recreation, the restored child is kept as it
        // is.
        if (getChildFragmentManager().findFragmentByTag(CHILD_TAG) == null) {
            Bundle args = getArguments();
            String orderId = args != null ? args.getString(ARG_ORDER_ID) : null;
            // Missing arguments give a null orderId and a false fromCheckout, and the child
            // receives them unchanged.
            boolean fromCheckout = args != null && args.getBoolean(ARG_FROM_CHECKOUT);
            // commitNow adds the child at once rather than later, so it exists before
            // onViewCreated returns.
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), OrderHistoryDetailFragment.Companion.newInstance(orderId, fromCheckout), CHILD_TAG)
                    .commitNow();
        }
    }
}
