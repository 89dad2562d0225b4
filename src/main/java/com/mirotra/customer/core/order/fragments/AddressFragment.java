/*
 * Shows the saved addresses as one-line rows. A tap hands the picked address to the presenter of
 * the OrderHost activity, then pops the back stack. The address list travels in the fragment
 * arguments as Gson JSON, so it survives recreation, and onViewReady parses it back and builds the
 * rows. The nested AddressListener gathers the address, table number and ingredient callbacks of
 * the order screens.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

import host.OrderHost;

/**
 * Lets the user pick the delivery address of the order from the saved ones; the choice goes to
 * the order presenter (AddressListener.onDeliveryAddressSelected).
 */
public class AddressFragment extends BaseFragment {
    /**
     * Also returned as the log tag by getLogTag.
     */
    public static final String FRAGMENT_TAG = "AddressFragment";

    /**
     * The where-and-how details of an order the order screens set in place: the delivery
     * address, the table number and the left-out ingredients.
     */
    public interface AddressListener extends TableNumberFragment.Listener {
        void onDeliveryAddressSelected(Address2 address);

        void setTableNumberListener(TableNumberFragment.Listener listener);

        void onIngredientsChanged(List<String> ingredientHashIds);
    }

    /**
     * Replaced in onViewReady by the parsed arguments. Row positions index into this list.
     */
    private List<Address2> addresses = new ArrayList<>();

    public static AddressFragment newInstance(List<Address2> addresses) {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, R.layout.order_f_address);
        // Stored as a JSON string. A null list is written as JSON null, which parses back to null
        // and then becomes an empty list.
        args.putString("addresses", JsonUtils.getGson().toJson(addresses));
        AddressFragment fragment = new AddressFragment();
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
        List<Address2> saved = args == null ? null
                : JsonUtils.getGson().fromJson(args.getString("addresses"), new TypeToken<List<Address2>>() { }.getType());
        addresses = saved != null ? saved : new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (Address2 address : addresses) {
            // Row text comes from DateFormatter.formatAddress, in the same order as addresses, so
            // the clicked position matches.
            labels.add(DateFormatter.formatAddress(address));
        }
        ListView list = view.findViewById(R.id.address_list);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, item, position, id) -> onAddressClick(position));
    }

    private void onAddressClick(int position) {
        // Without an OrderHost activity the choice is dropped, but the screen still pops below in
        // either case.
        if (getActivity() instanceof OrderHost) {
            ((OrderHost) getActivity()).getPresenter().onDeliveryAddressSelected(addresses.get(position));
        }
        getParentFragmentManager().popBackStack();
    }
}
