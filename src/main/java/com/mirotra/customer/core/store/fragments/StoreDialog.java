/*
 * Shows one store as an alert dialog. newInstance serialises the store to JSON into the arguments,
 * onCreateDialog reads it back, and the positive button opens that store by its id through
 * Navigator.
 */
package com.mirotra.customer.core.store.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * A short card of a store (name and address) with a button that opens the store.
 */
public class StoreDialog extends DialogFragment {
    private static final String ARG_STORE = "store";

    public static StoreDialog newInstance(StoreLessDto store) {
        StoreDialog dialog = new StoreDialog();
        Bundle args = new Bundle();
        // The store is kept in the arguments as JSON, so it can be rebuilt whenever the dialog is
        // recreated.
        args.putString(ARG_STORE, JsonUtils.getGson().toJson(store));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, which comes before onCreateDialog builds the dialog.
        Application.getSharedComponent().injectDialog(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StoreLessDto store = JsonUtils.getGson().fromJson(requireArguments().getString(ARG_STORE), StoreLessDto.class);
        return new AlertDialog.Builder(requireContext())
                .setTitle(store.name)
                .setMessage(store.address != null ? DateFormatter.formatAddress(store.address) : store.description)
                .setPositiveButton(R.string.store_dialog_open, (dialog, which) -> Navigator.openStore(requireActivity(), store.id))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
