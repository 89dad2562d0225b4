/*
 * Shows one promotion message passed at creation. The text is kept in the arguments bundle under
 * "message", which Android keeps when the fragment is recreated.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * Shows the text of a promotion that applies to the order.
 */
public class PromoMessageFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "PromoMessageFragment";

    public static PromoMessageFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, R.layout.order_f_promo_message);
        args.putString("message", message);
        PromoMessageFragment fragment = new PromoMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return FRAGMENT_TAG;
    }

    @Override
    protected void onViewReady(View view) {
        // Without arguments, or with no message, the text view is set to null and shows nothing.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.promo_message)).setText(args != null ? args.getString("message") : null);
    }
}
