/*
 * Shows the order types the order presenter offers as a plain text list and, on a tap, reports the
 * chosen type back to that presenter and leaves the screen. The presenter comes from the hosting
 * activity when it is an OrderHost. The types field is refilled from the presenter each time the
 * view is ready and keeps the same order as the rows, so a row's position indexes its type.
 * OrderSelectionListener is the wider contract the presenter meets; its draft-only steps default
 * to doing nothing or to failed Deferreds.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.errors.PosErrorType;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

import host.OrderHost;
import orderview.OnOrderSavedListener;
import reactive.Deferred;

/**
 * Lets the user pick how the order is served (take out, dine in, delivery) among the types the
 * store offers; the choice goes to the order presenter.
 */
public class OrderSelectionFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "OrderSelectionFragment";

    /**
     * What the order screen asks of its presenter while an order is put together: the order type
     * on offer and chosen, and the steps of a draft (store, time, table, vehicle, payment, the
     * main button). A placed order has none of these steps, so by default they do nothing (and
     * the loads fail); the draft's presenter implements them.
     */
    public interface OrderSelectionListener {
        /**
         * Read each time the view is built; a null answer leaves the list empty.
         */
        List<OrderDto.OrderType> getAvailableOrderTypes();

        void onOrderTypeChanged(OrderDto.OrderType newOrderType);

        default void updateTip(Integer tip, OnOrderSavedListener listener) {
        }

        default void onStoreSelectedForTenant(String storeId, String storeName) {
        }

        default void onDeliveryTimeNeeded() {
        }

        default void onMainActionClicked() {
        }

        default void clearOrderItems() {
        }

        /**
         * By default this returns Deferred.error around an UnsupportedOperationException, so a
         * presenter that does not override it answers every such load with that error.
         */
        default Deferred loadOrder(PosErrorType errorType) {
            return Deferred.error(new UnsupportedOperationException("Not a draft order"));
        }

        default Deferred loadOrderForPayment() {
            return Deferred.error(new UnsupportedOperationException("Not a draft order"));
        }

        default void onOptionToggled(boolean toggled) {
        }

        default void onOptionHidden() {
        }

        default void onOptionShown() {
        }

        default void setOrderCompleted(boolean completed) {
        }

        default void onBackRequested() {
        }

        default void onCloseRequested() {
        }

        default void onTableNumberRequested() {
        }

        default void onItemsChanged() {
        }

        default void onVehicleRequested() {
        }

        /**
         * Defaults to TRUE, so a presenter that does not override it reports mobile payment as
         * disabled.
         */
        default Boolean isMobilePaymentDisabled() {
            return Boolean.TRUE;
        }

        default void onAddressEditRequested(Address2 address) {
        }

        default Deferred getCurrentLocationAddress() {
            return Deferred.error(new UnsupportedOperationException("Not a draft order"));
        }

        default Deferred loadAvailableTables() {
            return Deferred.error(new UnsupportedOperationException("Not a draft order"));
        }

        default Deferred loadFloorPlans() {
            return Deferred.error(new UnsupportedOperationException("Not a draft order"));
        }

        default void onMenuRequested() {
        }

        /**
         * By default the order is passed through unchanged via Deferred.just.
         */
        default Deferred validateOrderTypes(OrderDto orderDto) {
            return Deferred.just(orderDto);
        }

        default void onOrderInfoRequested() {
        }

        /**
         * False by default, so store selection is offered only by a presenter that overrides this.
         */
        default boolean isStoreSelectionAvailable() {
            return false;
        }
    }

    /**
     * Holds the types in row order: row position n in the list view maps to types.get(n), which is
     * why it is refilled together with the labels.
     */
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
        // Cleared first so that a rebuilt view does not append the types a second time and shift
        // the positions.
        types.clear();
        if (listener != null && listener.getAvailableOrderTypes() != null) {
            types.addAll(listener.getAvailableOrderTypes());
        }
        List<String> labels = new ArrayList<>();
        for (OrderDto.OrderType type : types) {
            // Each row shows the string resource nameRes of its type, so three types give three
            // rows in the same order.
            labels.add(getString(type.nameRes));
        }
        ListView list = view.findViewById(R.id.address_list);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels));
        // The click position is used directly as the index into types.
        list.setOnItemClickListener((parent, item, position, id) -> onTypeClick(position));
    }

    private OrderSelectionListener getListener() {
        // Null when the activity is not an OrderHost; the list is then empty and a tap only closes
        // the screen.
        return getActivity() instanceof OrderHost ? ((OrderHost) getActivity()).getPresenter() : null;
    }

    private void onTypeClick(int position) {
        OrderSelectionListener listener = getListener();
        if (listener != null) {
            listener.onOrderTypeChanged(types.get(position));
        }
        // Pops the back stack even without a listener, so the screen always closes after a tap.
        getParentFragmentManager().popBackStack();
    }
}
