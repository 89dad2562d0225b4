package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

import host.OrderHost;

/**
 * Lets the user pick how the order is served (take out, dine in, delivery) among the types the
 * store offers; the choice goes to the order presenter.
 */
public class OrderSelectionFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "OrderSelectionFragment";

    /**
     * The order types on offer and the one chosen.
     */
    public interface OrderSelectionListener {
        List<OrderDto.OrderType> getAvailableOrderTypes();

        void onOrderTypeChanged(OrderDto.OrderType newOrderType);
    }

    private final List<OrderDto.OrderType> types = new ArrayList<>();

    public static OrderSelectionFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, R.layout.order_f_address);
        OrderSelectionFragment fragment = new OrderSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return FRAGMENT_TAG;
    }

    @Override
    protected void onViewReady(View view) {
        OrderSelectionListener listener = getListener();
        types.clear();
        if (listener != null && listener.getAvailableOrderTypes() != null) {
            types.addAll(listener.getAvailableOrderTypes());
        }
        List<String> labels = new ArrayList<>();
        for (OrderDto.OrderType type : types) {
            labels.add(getString(type.nameRes));
        }
        ListView list = view.findViewById(R.id.address_list);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, item, position, id) -> onTypeClick(position));
    }

    private OrderSelectionListener getListener() {
        return getActivity() instanceof OrderHost ? ((OrderHost) getActivity()).getPresenter() : null;
    }

    private void onTypeClick(int position) {
        OrderSelectionListener listener = getListener();
        if (listener != null) {
            listener.onOrderTypeChanged(types.get(position));
        }
        getParentFragmentManager().popBackStack();
    }
}
