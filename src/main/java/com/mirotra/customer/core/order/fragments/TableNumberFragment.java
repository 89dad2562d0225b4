/*
 * Shows a table number field, prefilled from the arguments. In editable mode, a done button sends
 * the trimmed number to the presenter of the hosting OrderHost activity and then closes the
 * screen. In read-only mode the field is disabled and the button is hidden, so the screen only
 * displays the number. Listener names the single callback that receives the number.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.order.presenters.HistoryOrderView;
import com.yumasoft.ypos.tilitesto.customer.R;

import host.OrderHost;

/**
 * Asks for the number of the table a dine-in order is served at, and hands it to the order
 * presenter (Listener.onTableNumberChanged), which passes it on to whoever asked for it.
 */
public class TableNumberFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "TableNumberFragment";

    /**
     * Told the table number the user entered.
     */
    public interface Listener {
        void onTableNumberChanged(String tableNumber);
    }

    private EditText numberInput;

    /**
     * tableNumber may be null, which leaves the field empty; editable false makes the screen
     * read-only.
     */
    public static TableNumberFragment newInstance(String tableNumber, boolean editable) {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, R.layout.order_f_table_number);
        args.putString("table_number", tableNumber);
        args.putBoolean("is_editable", editable);
        TableNumberFragment fragment = new TableNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return FRAGMENT_TAG;
    }

    @Override
    protected void onViewReady(View view) {
        numberInput = view.findViewById(R.id.table_number_input);
        View doneButton = view.findViewById(R.id.table_number_done);
        Bundle args = getArguments();
        // Editable unless the arguments say otherwise: both missing arguments and a missing flag
        // give true.
        boolean editable = args == null || args.getBoolean("is_editable", true);
        numberInput.setText(args != null ? args.getString("table_number") : null);
        numberInput.setEnabled(editable);
        doneButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(this::onDoneClick);
    }

    private void onDoneClick(View view) {
        String tableNumber = numberInput.getText().toString().trim();
        // Input of only spaces counts as empty; the field shows the required error and the screen
        // stays open.
        if (tableNumber.isEmpty()) {
            numberInput.setError(getString(R.string.error_text_field_required));
            return;
        }
        hideKeyboard();
        // The presenter is read from the activity at click time. When the activity is not an
        // OrderHost, the number is dropped and the screen still closes.
        HistoryOrderView presenter = getActivity() instanceof OrderHost ? ((OrderHost) getActivity()).getPresenter() : null;
        if (presenter != null) {
            presenter.onTableNumberChanged(tableNumber);
        }
        getParentFragmentManager().popBackStack();
    }
}
