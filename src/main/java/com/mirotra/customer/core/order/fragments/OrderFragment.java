/*
 * Shows either an editable draft (OrderVo) or a placed order (HistoryOrderVo), never both.
 * onOrderLoaded and showHistoryOrder each set one and clear the other, then refreshView rebuilds
 * the store name, lines, total, option rows and button states. Every user action goes to the
 * HistoryOrderView of the OrderHost activity. The option rows also need the OrderPresenter type
 * and the parent OrderHolderFragment for their dialogs. Loading is requested from the presenter,
 * and the spinner is stopped through setRefreshing.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.misc.OrderListItem;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.HistoryOrderItemDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.presenters.HistoryOrderView;
import com.mirotra.customer.core.order.presenters.OrderPresenter;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import host.OrderHost;

/**
 * The order itself inside the order screen: the store, the lines with their prices, the total,
 * and the main button (checkout or pay for a draft). Pulling down reloads the order. The order
 * screen (OrderHolderFragment) passes each loaded order on to it.
 */
public class OrderFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "OrderFragment";

    private TextView storeText;
    private TextView totalText;
    private Button mainButton;
    private Button cancelButton;
    private LinearLayout options;
    private SwipeRefreshLayout refreshLayout;
    private ArrayAdapter<String> linesAdapter;
    /**
     * The draft being edited. Whenever it is set, historyOrder is null.
     */
    private OrderVo order;
    /**
     * A placed order, shown without option rows or buttons. Whenever it is set, order is null.
     */
    private HistoryOrderVo historyOrder;
    /**
     * Set by setOrderEnabled, and one of the conditions for enabling the main button.
     */
    private boolean orderEnabled = true;
    /**
     * True only after setOrderFlag receives TRUE, and it keeps the main button disabled.
     */
    private boolean busy;

    public static OrderFragment newInstance(boolean viewOnly) {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, R.layout.order_f_order);
        // When view_only is set, the draft controls stay hidden even for an OrderVo. refreshView
        // reads it on every pass.
        args.putBoolean("view_only", viewOnly);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return FRAGMENT_TAG;
    }

    @Override
    protected void onViewReady(View view) {
        storeText = view.findViewById(R.id.order_store_name);
        totalText = view.findViewById(R.id.order_total);
        mainButton = view.findViewById(R.id.order_main_action);
        options = view.findViewById(R.id.order_options);
        cancelButton = view.findViewById(R.id.order_cancel);
        // Cancel asks the presenter to clear the order items, and nothing is changed here
        // directly.
        cancelButton.setOnClickListener(v -> {
            HistoryOrderView presenter = getPresenter();
            if (presenter != null) {
                presenter.clearOrderItems();
            }
        });
        refreshLayout = view.findViewById(R.id.order_refresh);
        ListView lines = view.findViewById(R.id.order_lines);
        // Starts empty, and refreshView replaces its contents on every pass.
        linesAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        lines.setAdapter(linesAdapter);
        mainButton.setOnClickListener(v -> {
            HistoryOrderView presenter = getPresenter();
            if (presenter != null) {
                presenter.onMainActionClicked();
            }
        });
        // Pull-to-refresh and onOrderRetry share reload.
        refreshLayout.setOnRefreshListener(this::reload);
        // Drawn before any load, so an order still held by this fragment reappears when the view
        // is recreated.
        refreshView();
        // A load is requested only when neither kind of order is held yet.
        if (order == null && historyOrder == null) {
            reload();
        }
    }

    private HistoryOrderView getPresenter() {
        // Only an OrderHost activity yields a presenter. Otherwise every action handler here does
        // nothing.
        return getActivity() instanceof OrderHost ? ((OrderHost) getActivity()).getPresenter() : null;
    }

    public void onOrderLoaded(OrderVo orderVo) {
        order = orderVo;
        historyOrder = null;
        refreshView();
    }

    public void showHistoryOrder(HistoryOrderVo orderVo) {
        historyOrder = orderVo;
        order = null;
        refreshView();
    }

    /**
     * Has the same effect as showHistoryOrder.
     */
    public void bindHistoryOrder(HistoryOrderVo orderVo) {
        showHistoryOrder(orderVo);
    }

    /** The order changed (the presenter holds it): it is shown again. */
    public void refreshOrder() {
        refreshView();
    }

    /** Reloads the order through the presenter. */
    private void reload() {
        HistoryOrderView presenter = getPresenter();
        if (presenter != null) {
            presenter.onOrderRefresh();
        } else {
            setRefreshing(false);
        }
    }

    public void onOrderRetry() {
        reload();
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    public void setOrderEnabled(boolean enabled) {
        orderEnabled = enabled;
        refreshView();
    }

    /** While the flag is set the order is being saved, and the main button waits. */
    public void setOrderFlag(Boolean flag) {
        // Null and FALSE both clear the busy state.
        busy = Boolean.TRUE.equals(flag);
        refreshView();
    }

    public void refreshView() {
        // linesAdapter is set in onViewReady, so calls made before the view exists do nothing and
        // the state is drawn later by onViewReady.
        if (linesAdapter == null) {
            return;
        }
        List<String> lines = new ArrayList<>();
        BigDecimal total = null;
        String store = null;
        if (order != null) {
            store = order.store != null ? order.store.name : null;
            if (order.orderItems != null) {
                for (OrderItem item : order.orderItems) {
                    // localTotalPrice is used when present, and totalPrice otherwise.
                    lines.add(line(item.name, item.quantity, item.localTotalPrice != null ? item.localTotalPrice : item.totalPrice));
                }
            }
            // The draft total comes from getTotalPrice, not from adding up the line prices shown.
            total = order.getTotalPrice();
        } else if (historyOrder != null) {
            store = historyOrder.store != null ? historyOrder.store.name : null;
            if (historyOrder.orderItems != null) {
                for (HistoryOrderItemDto item : historyOrder.orderItems) {
                    lines.add(line(item.name, item.qty, item.price));
                }
            }
            // A placed order's total is its stored amount.
            total = historyOrder.amount;
        }
        linesAdapter.clear();
        linesAdapter.addAll(lines);
        storeText.setText(store);
        totalText.setText(total != null ? DateFormatter.formatPrice(total) : null);
        // Only a draft outside view-only mode counts as editable, and a history order never does.
        boolean draft = order != null && !getArguments().getBoolean("view_only");
        showOptions(draft);
        mainButton.setVisibility(draft ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(draft ? View.VISIBLE : View.GONE);
        // For example, an enabled, non-busy draft with 2 items gets a working button. Calling
        // setOrderEnabled(false), calling setOrderFlag(TRUE) or having 0 items disables it.
        mainButton.setEnabled(orderEnabled && !busy && order != null && order.itemsCount() > 0);
    }

    /**
     * The rows of a draft, each showing what is chosen and opening its editor: the order type, the
     * store, the time, party size, notes, change-from amount, the free items (gifts), the loyalty points spent on it and its promo codes.
     */
    private void showOptions(boolean draft) {
        options.removeAllViews();
        // Rows are built only for an editable draft and only when the presenter is an
        // OrderPresenter. Otherwise the panel stays empty.
        if (!draft || !(getPresenter() instanceof OrderPresenter)) {
            return;
        }
        OrderPresenter presenter = (OrderPresenter) getPresenter();
        // The parent is taken to be OrderHolderFragment, because several row actions open their
        // dialogs through it.
        OrderHolderFragment holder = (OrderHolderFragment) getParentFragment();
        if (order.orderType != null) {
            // The order type row appears only when a type is set, and its tap opens a chooser of
            // the store's types.
            addRow(getString(R.string.order_type_label), getString(order.orderType.nameRes), v -> chooseOrderType(presenter, holder));
        }
        // The store row needs a store and isStoreSelectionAvailable. It opens the schedule dialog
        // with the tenant id and the type filter, each null when missing.
        if (order.store != null && presenter.isStoreSelectionAvailable()) {
            addRow(getString(R.string.order_store_label), order.store.name, v -> holder.showScheduleDialog(
                    order.store.tenant != null ? order.store.tenant.tenantId : null,
                    order.orderType != null ? order.orderType.filterValue : null, order.deliveryTime));
        }
        // DELIVERY and DINE_IN have their own time labels, and every other type, including null,
        // uses takeout_time.
        int timeLabel = order.orderType == OrderDto.OrderType.DELIVERY ? R.string.delivery_time
                : order.orderType == OrderDto.OrderType.DINE_IN ? R.string.reservation_time : R.string.takeout_time;
        // A null deliveryTime shows the as_soon_as_possible text.
        addRow(getString(timeLabel), order.deliveryTime != null ? DateFormatter.formatTime(order.deliveryTime, false)
                : getString(R.string.as_soon_as_possible), v -> presenter.onDeliveryTimeRequested());
        addRow(getString(R.string.party_size_label), order.partySize != null ? String.valueOf(order.partySize) : "-",
                v -> presenter.onPartySizeRequested());
        addRow(getString(R.string.notes), order.note != null ? order.note : "-", v -> presenter.onNoteRequested());
        // The address row exists only for delivery orders.
        if (order.orderType == OrderDto.OrderType.DELIVERY) {
            addRow(getString(R.string.address_label), order.deliveryAddress != null
                    ? DateFormatter.formatAddress(order.deliveryAddress) : "-", v -> presenter.onAddressRequested());
        }
        if (order.orderType == OrderDto.OrderType.DINE_IN) {
            addRow(getString(R.string.table_label), order.hasTableNumber() ? order.getTableNumber() : "-", v -> {
                // isTableSelectable decides between opening the table picker and asking for a
                // typed table number.
                if (order.isTableSelectable()) {
                    presenter.onTableSelectionRequested();
                } else {
                    presenter.onTableNumberRequested();
                }
            });
        }
        addRow(getString(R.string.car_label), order.vehicleDescription != null ? order.vehicleDescription : "-",
                v -> presenter.onVehicleRequested());
        addRow(getString(R.string.change_from_label), order.changeFrom != null ? DateFormatter.formatPrice(order.changeFrom) : "-",
                v -> holder.showTipDialog(order.changeFrom));
        // The gifts row opens the receipt with a new OrderDto built from the draft, along with its
        // store.
        addRow(getString(R.string.gifts_label), gifts(), v -> holder.showOrderReceipt(new OrderDto(order), order.store));
        // The number given to showMessage adds the points spent to the whole-number part of the
        // total. For example, a total of 12.80 with 50 points gives 62, and with no points gives
        // 12.
        addRow(getString(R.string.points_label), order.pointsSpent != null ? String.valueOf(order.pointsSpent) : "-",
                v -> holder.showMessage(order.getTotalPrice().intValue() + (order.pointsSpent != null ? order.pointsSpent : 0),
                        order.store != null && order.store.tenant != null ? order.store.tenant.tenantId : null));
        // Promo codes are joined with commas, and a null or empty list shows "-".
        addRow(getString(R.string.promo_codes_label), order.promoCodes != null && !order.promoCodes.isEmpty()
                ? android.text.TextUtils.join(", ", order.promoCodes) : "-", v -> holder.showPromoCodes(order.promoCodes, true));
    }

    /** The names of the free items chosen, or "-". */
    private String gifts() {
        List<String> names = new ArrayList<>();
        if (order.selectedGifts != null) {
            for (GiftItemResponseDto gift : order.selectedGifts) {
                names.add(gift.name);
            }
        }
        return names.isEmpty() ? "-" : android.text.TextUtils.join(", ", names);
    }

    private void chooseOrderType(OrderPresenter presenter, OrderHolderFragment holder) {
        // Without a store there are no service types to offer, so no chooser opens.
        if (order.store == null) {
            return;
        }
        List<OrderListItem> items = new ArrayList<>();
        // Each item's action switches the order type through the presenter, and
        // ChooserBottomSheetDialog runs it on tap.
        for (OrderDto.OrderType type : presenter.extractOrderTypes(order.store.serviceTypes)) {
            items.add(new OrderListItem(getString(type.nameRes), dialog -> presenter.onOrderTypeChanged(type)));
        }
        holder.showChooser(items);
    }

    private void addRow(String label, String value, View.OnClickListener onClick) {
        TextView row = new TextView(requireContext());
        // order_row receives the label and the value as its two format arguments.
        row.setText(getString(R.string.order_row, label, value));
        // setPadding takes raw pixels, so this spacing does not scale with screen density.
        row.setPadding(0, 16, 0, 16);
        row.setOnClickListener(onClick);
        options.addView(row);
    }

    private static String line(String name, Integer quantity, BigDecimal price) {
        // For example, quantity 3, name "Tea" and price 4.50 give "3 × Tea", two spaces and the
        // formatted price. A quantity of 1 or null leaves the count off, a null name becomes
        // empty, and a null price leaves the price off.
        String text = (quantity != null && quantity > 1 ? quantity + " × " : "") + (name != null ? name : "");
        return price != null ? text + "  " + DateFormatter.formatPrice(price) : text;
    }
}
