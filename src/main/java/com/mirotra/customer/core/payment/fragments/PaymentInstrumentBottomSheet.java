/*
 * Shows the payment instruments in a bottom sheet whose only view is a RecyclerView built in code.
 * The instruments come from the presenter of the first OrderHolderFragment in the parent fragment
 * manager, which also receives the choice. Once the list arrives, an InstrumentAdapter is wired so
 * that a pick or an edit goes to the presenter with true as its flag and the sheet closes.
 */
package com.mirotra.customer.core.payment.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.payment.adapters.InstrumentAdapter;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

import java.util.List;

/**
 * The ways to pay an order, as a bottom sheet over the order screen: picking one (or editing a
 * saved card) goes to the order's presenter and closes the sheet.
 */
public class PaymentInstrumentBottomSheet extends BottomSheetDialogFragment {

    public static PaymentInstrumentBottomSheet newInstance() {
        return new PaymentInstrumentBottomSheet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Without an OrderHolderFragment beside the sheet there is no listener, and the sheet
        // stays open with an empty list.
        PaymentInstrumentFragment.InstrumentListener listener = getListener();
        if (listener != null) {
            listener.getInstruments().subscribe(
                    instruments -> showInstruments(list, listener, (List<PaymentInstrument>) instruments),
                    error -> dismissAllowingStateLoss());
        }
        return list;
    }

    private void showInstruments(RecyclerView list, PaymentInstrumentFragment.InstrumentListener listener,
                                 List<PaymentInstrument> instruments) {
        // The instruments can arrive after the sheet is detached; then there is no context and
        // nothing is built.
        if (getContext() == null) return;
        InstrumentAdapter adapter = new InstrumentAdapter(instruments, getContext());
        adapter.setOnInstrumentSelected(i -> {
            listener.selectInstrument(i, true);
            // dismissAllowingStateLoss does not throw if the host's state is already saved.
            dismissAllowingStateLoss();
        });
        adapter.setOnInstrumentEdit(i -> {
            listener.editInstrument(i, true);
            dismissAllowingStateLoss();
        });
        list.setAdapter(adapter);
    }

    /** The order screen that opened the sheet; its presenter lists and takes the instruments. */
    private PaymentInstrumentFragment.InstrumentListener getListener() {
        // Returns the first match, in the fragment manager's order.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof OrderHolderFragment) {
                return ((OrderHolderFragment) fragment).getPresenter();
            }
        }
        return null;
    }
}
