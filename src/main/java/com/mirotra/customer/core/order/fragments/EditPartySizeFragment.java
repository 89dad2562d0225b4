/*
 * Lets the user edit a party size, pre-filled from the arguments or defaulting to 1. On the done
 * button the text is reduced to its digits, parsed, and clamped to a minimum of zero. The result
 * is passed to the host presenter's onPartySizeChanged.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.yumasoft.ypos.tilitesto.customer.R;
import analytics.Analytics;
import host.OrderHost;

public class EditPartySizeFragment extends BaseFragment {

    private static final String SCREEN_NAME = "EditPartySizeFragment";
    EditText partySizeInput;

    public EditPartySizeFragment() {
    }

    private void onDoneClicked(View view) {
        savePartySize();
    }

    public static EditPartySizeFragment newInstance(@Nullable Integer oldPartySize) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_party_size);

        if (oldPartySize != null) {
            args.putInt("party_size", oldPartySize);
        }

        EditPartySizeFragment fragment = new EditPartySizeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void savePartySize() {
        // Every non-digit is removed, so "4 guests" becomes "4" and "-3" becomes "3". No minus
        // sign survives, so a negative value can only come from the catch below.
        String partyText = partySizeInput.getText().toString().replaceAll("(\\D)", "");
        int partySize = 0;

        if (!TextUtils.isEmpty(partyText)) {
            try {
                // Digits alone can still overflow int: "99999999999" throws NumberFormatException.
                // That case is logged and set to -1, which the clamp below turns into 0. Empty
                // text stays 0.
                partySize = Integer.parseInt(partyText);
            } catch (NumberFormatException e) {
                AppLogger.error(e.toString());
                partySize = -1;
            }
        }

        if (partySize < 0) {
            partySize = 0;
        }

        // The activity must implement OrderHost; otherwise the cast throws ClassCastException.
        OrderHost host = (OrderHost) getActivity();
        host.getPresenter().onPartySizeChanged(partySize);
    }

    @Override
    protected String getLogTag() {
        return SCREEN_NAME;
    }

    @Override
    protected void onViewReady(View view) {
        partySizeInput = findViewById2(R.id.order_partySize);
        setOnClickListener2(R.id.order_done, this::onDoneClicked);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.partySize");

        Bundle arguments = getArguments();
        if (arguments != null) {
            // When newInstance was given null, the "party_size" key is absent and the field shows
            // 1.
            int inputPartySize = arguments.getInt("party_size", 1);
            String text = String.valueOf(inputPartySize);

            partySizeInput.setText(text);
            partySizeInput.setSelectAllOnFocus(true);
            // The cursor goes after the number, while select-all-on-focus highlights it when the
            // field gains focus.
            partySizeInput.setSelection(text.length());

            focusInputAndShowKeyboard(partySizeInput);
        }
    }
}
