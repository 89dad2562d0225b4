/*
 * A bottom sheet that lists the titles of the given OrderListItem entries in a plain ListView. A
 * tap runs that item's action with the sheet's Dialog, and the sheet then closes only if the item
 * is enabled. The items are copied into an instance list by newInstance rather than stored in the
 * arguments. Positions in the list map one to one onto that list.
 */
package com.mirotra.customer.core.order.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mirotra.customer.core.common.misc.OrderListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of choices (e.g. when to pick the order up); tapping one runs its action with
 * this dialog, which the action may dismiss.
 */
public class ChooserBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Filled only by newInstance, so a sheet created any other way has no items.
     */
    private final List<OrderListItem> items = new ArrayList<>();

    /**
     * The actions can't be saved with the screen, so a sheet recreated by the system closes.
     */
    public static ChooserBottomSheetDialog newInstance(List<OrderListItem> items) {
        ChooserBottomSheetDialog dialog = new ChooserBottomSheetDialog();
        // A null list leaves the sheet empty, and onCreateView answers an empty sheet by
        // dismissing.
        if (items != null) {
            dialog.items.addAll(items);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (items.isEmpty()) {
            dismissAllowingStateLoss();
        }
        List<String> titles = new ArrayList<>();
        for (OrderListItem item : items) {
            titles.add(item.getTitle());
        }
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        // position indexes items directly, because titles was built from items in the same order.
        list.setOnItemClickListener((parent, view, position, id) -> onItemClick(items.get(position)));
        return list;
    }

    @SuppressWarnings("unchecked")
    private void onItemClick(OrderListItem item) {
        if (item.getKind() != null) {
            // An item without a kind does nothing on tap, but can still close the sheet below.
            item.getKind().call(getDialog());
        }
        // A disabled choice runs its action (e.g. says why it can't be chosen) and the sheet stays.
        if (item.enabled && isAdded()) {
            // isAdded skips the dismiss once the sheet is no longer attached, for example when the
            // action has already dismissed it.
            dismissAllowingStateLoss();
        }
    }
}
