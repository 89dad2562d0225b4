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
     * Loads the order code for the current order id. Only a placed order has a code; a draft
     * order has none to load.
     */
    default void loadOrderCode() {
    }
    void onNotesEditionDone(String orderNote, String errorMessage);
    /** The order flow was left: the screen closes. */
    default void onFlowCanceled() {
        onDismissRequested();
    }
    void onOrderTypeChanged(OrderDto.OrderType newOrderType);
    default void showOrderDetails() {
        onOrderInfoRequested();
    }
    void onOrderRefresh();
    /** The screen came back; a draft order keeps its state, so nothing is reloaded by default. */
    default void onResume() {
    }
    void onDeliveryTimeChanged(Date date);
    boolean isReadOnly();
    void onOrderError(Throwable throwable);
    void setLegalAgreementChecked(boolean newState);
    void onTableSelectionRequested();
    /** Feedback is given on placed orders only; a draft order ignores the request. */
    default void onFeedbackRequested() {
    }
    void requestPaymentUpdate(PaymentInstrument instrument, boolean showError);
    void onPaymentInfoRequested();
    /**
     * The callback may be ignored by implementations; the history presenter reloads the order
     * instead. Only placed orders are rated, so by default the rating is not sent.
     */
    default void submitRating(Integer score, CompletionListener callback) {
    }
    default Boolean isPaymentEnabled() {
        return !Boolean.TRUE.equals(isMobilePaymentDisabled());
    }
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
    /** Status pushes concern placed orders; a draft order has none to follow. */
    default void setNotificationsEnabled(boolean withNotifications) {
    }
    void onCancelRequested();
    /** The terms are shown by the screens that carry them; a presenter may open them too. */
    default void onTermsClicked() {
    }
    DialogInterface.OnClickListener createOptionClickListener();
    void loadStores(boolean restoreSelected);
    /** Pickup instead of delivery. */
    default void onPickupRequested() {
        onDeliveryOptionChanged(false);
    }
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
    /** By default a failed load was already reported through the view's error. */
    default void onLoadFailed() {
    }
    default void showOrderNote() {
        onNoteRequested();
    }
    /**
     * The return value is implementation-defined; the history presenter returns an empty string
     * and ignores the id.
     */
    String setOrderId(String orderId);
    f_2 loadStoreForItem(OrderDto orderDto);
    void onVehicleSelected(boolean vehicleMode, String vehicleModel, String licencePlate);
    void onReservationRequested();
    void onDeliveryAddressSelected(Address2 selectedAddress);
    default boolean isDeliveryAvailable() {
        List<OrderDto.OrderType> types = getAvailableOrderTypes();
        return types != null && types.contains(OrderDto.OrderType.DELIVERY);
    }
    void showMessage(String transaction, String messageUrl);
    String getOrderId();
    void onPartySizeChanged(Integer newPartySize);
    /**
     * Builds a new cart from the given past order.
     */
    void repeatOrder(HistoryOrderVo historyOrder);

    /** The address screen closed without an address: the address is asked for again. */
    default void onAddressNotSelected() {
        onAddressRequested();
    }

    /** A screen opened from the checkout finished: the order is fetched again. */
    default void refreshCheckout() {
        onOrderRefresh();
    }

    /** A promo code typed on the add screen: it goes on the draft order (OrderPresenter). */
    default void addPromoCode(String promoCode) {
    }
}
