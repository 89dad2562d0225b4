/*
 * Lets the user type an amount, pre-filled from an optional earlier value carried in the
 * arguments. An AmountInputFilter is added to the field's existing filters. On the done button the
 * text is parsed into a BigDecimal, or null when the field is empty. The result is handed to the
 * host presenter's onTipChanged, and a toast is shown.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.misc.AmountInputFilter;
import com.yumasoft.ypos.tilitesto.customer.R;
import analytics.Analytics;
import host.OrderHost;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditChangeFromFragment extends BaseFragment {

    private static final String SCREEN_NAME = "EditChangeFromFragment";
    /**
     * Bound in onViewReady and read by saveChangeFrom and onViewCreated.
     */
    EditText changeFromInput;

    public EditChangeFromFragment() {
    }

    private void onDoneClicked(View view) {
        saveChangeFrom();
    }

    /**
     * toPlainString avoids exponent notation in the field. For example, an amount of 1E+2 is
     * stored as "100".
     */
    public static EditChangeFromFragment newInstance(@Nullable BigDecimal oldChangeFrom) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_change_from);

        if (oldChangeFrom != null) {
            args.putString("change_from", oldChangeFrom.toPlainString());
        }

        EditChangeFromFragment fragment = new EditChangeFromFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty field passes null to the presenter rather than zero.
     */
    private void saveChangeFrom() {
        String changeText = changeFromInput.getText().toString();
        BigDecimal amount = null;

        if (!TextUtils.isEmpty(changeText)) {
            // Non-numeric text makes the BigDecimal constructor throw NumberFormatException. Only
            // the AmountInputFilter added in onViewCreated limits what can be typed; the decimal
            // comma it lets through is read as a point.
            amount = new BigDecimal(changeText.replace(',', '.'));
        }

        // The activity must implement OrderHost; otherwise the cast throws ClassCastException.
        OrderHost host = (OrderHost) getActivity();
        host.getPresenter().onTipChanged(amount);

        Toasts.showToast(getContext(), "done");
    }

    @Override
    protected String getLogTag() {
        return SCREEN_NAME;
    }

    @Override
    protected void onViewReady(View view) {
        changeFromInput = findViewById2(R.id.order_changeFrom);
        setOnClickListener2(R.id.order_done, this::onDoneClicked);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.changeFrom");

        Bundle arguments = getArguments();
        // newInstance always sets arguments, so the pre-fill, filter and keyboard setup run
        // whenever the fragment is made through it.
        if (arguments != null) {
            String text = arguments.getString("change_from");

            if (!TextUtils.isEmpty(text)) {
                changeFromInput.setText(text);
                // Puts the cursor after the pre-filled amount.
                changeFromInput.setSelection(text.length());
            }

            changeFromInput.setSelectAllOnFocus(true);

            // The current filters are copied into a mutable list so that any filters from the
            // layout are kept. AmountInputFilter is added last, so it runs after them.
            List<InputFilter> oldfilters = new ArrayList<>(Arrays.asList(changeFromInput.getFilters()));
            oldfilters.add(new AmountInputFilter());
            changeFromInput.setFilters(oldfilters.toArray(new InputFilter[oldfilters.size()]));

            focusInputAndShowKeyboard(changeFromInput);
        }
    }
}
