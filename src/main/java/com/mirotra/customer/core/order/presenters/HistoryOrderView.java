package com.mirotra.customer.core.order.presenters;

import android.content.DialogInterface;

import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.errors.ErrorMapper;
import com.mirotra.customer.core.order.fragments.AddressFragment;
import com.mirotra.customer.core.order.fragments.FloorPlanFragment;
import com.mirotra.customer.core.order.fragments.OrderFreeItemsFragment;
import com.mirotra.customer.core.order.fragments.OrderSelectionFragment;
import com.mirotra.customer.core.order.fragments.StoreSelectionFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.payment.fragments.PaymentInstrumentFragment;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import orderui.CompletionListener;

import um.f_2;

import itemdata.ItemGsonData;

import legaldocument.LegalDocument;

/**
 * Contract between an order screen and its presenter. It combines the floor-plan, store selection,
 * instrument, free-items, order selection and address callbacks so one presenter can serve all of
 * these fragments.
 */
public interface HistoryOrderView extends FloorPlanFragment.FloorPlanSource, StoreSelectionFragment.StoreSelectionListener, PaymentInstrumentFragment.InstrumentListener,
        OrderFreeItemsFragment.FreeItemsHost, OrderSelectionFragment.OrderSelectionListener, AddressFragment.AddressListener {
    /**
     * Loads the order code for the current order id.
     */
    void loadOrderCode();
    void onNotesEditionDone(String orderNote, String errorMessage);
    void onFlowCanceled();
    void onOrderTypeChanged(OrderDto.OrderType newOrderType);
    void showOrderDetails();
    void onOrderRefresh();
    void onResume();
    void onDeliveryTimeChanged(Date date);
    boolean isReadOnly();
    void onOrderError(Throwable throwable);
    void setLegalAgreementChecked(boolean newState);
    void onTableSelectionRequested();
    void onFeedbackRequested();
    void requestPaymentUpdate(PaymentInstrument instrument, boolean showError);
    void onPaymentInfoRequested();
    /**
     * The callback may be ignored by implementations; the history presenter reloads the order
     * instead.
     */
    void submitRating(Integer score, CompletionListener callback);
    Boolean isPaymentEnabled();
    void onSelectStoreRequested();
    /**
     * Returns a stream of validation outcome; implementations may return null.
     */
    f_2 validateOrder(ErrorMapper error);
    void onTipChanged(BigDecimal newTip);
    void onDismissRequested();
    void onNoteRequested();
    void onAddressRequested();
    void onItemSelected(OrderItem i, TenantFullDto store);
    void setNotificationsEnabled(boolean withNotifications);
    void onCancelRequested();
    void onTermsClicked();
    DialogInterface.OnClickListener createOptionClickListener();
    void loadStores(boolean restoreSelected);
    void onPickupRequested();
    void openPayment();
    @Override
    f_2 getInstruments();
    void onItemNoteRequested(OrderItem item);
    void onDeliveryTimeRequested();
    /**
     * May return null when the screen has no history to list.
     */
    f_2 getOrderHistory();
    @Override
    void selectInstrument(PaymentInstrument instrument, boolean showSelectedBanner);
    void onStartCheckout();
    List<OrderDto.OrderType> getAvailableOrderTypes();
    /**
     * Fetches the current order and emits it, typically caching it for the synchronous getters.
     */
    f_2 loadOrderStatus();
    void addMenuItem(MenuItemVo item, BigDecimal quantity, ItemGsonData itemModifiers, String note, String variantId);
    /**
     * Null when no order or store is known yet.
     */
    String getStoreId();
    void onDeliveryOptionChanged(boolean newDeliveryOption);
    void onProcessorResult(LegalDocument result);
    void setLoading(boolean loading);
    void onPartySizeRequested();
    void onLoadFailed();
    void showOrderNote();
    /**
     * The return value is implementation-defined; the history presenter returns an empty string
     * and ignores the id.
     */
    String setOrderId(String orderId);
    f_2 loadStoreForItem(OrderDto orderDto);
    void onVehicleSelected(boolean vehicleMode, String vehicleModel, String licencePlate);
    void onReservationRequested();
    void onDeliveryAddressSelected(Address2 selectedAddress);
    boolean isDeliveryAvailable();
    void showMessage(String transaction, String messageUrl);
    String getOrderId();
    void onPartySizeChanged(Integer newPartySize);
    /**
     * Builds a new cart from the given past order.
     */
    void repeatOrder(HistoryOrderVo historyOrder);
}
