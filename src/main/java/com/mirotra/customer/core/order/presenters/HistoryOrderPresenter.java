/*
 * Presenter for the screen of an already placed order, bound to one order id for its whole life.
 * The constructor registers it with the push hub, so each status change reloads the order through
 * loadOrderStatus and hands the result to the view. That load chain fills the two shared fields:
 * paymentProcessor from the raw store DTO, and order from the mapped value object. Rating, order
 * code, payment and repeat-order requests go to the shared order manager or order API and report
 * back through the view. Many editing callbacks of the interface have no effect here or only ask
 * the view to refresh its details.
 */
package com.mirotra.customer.core.order.presenters;

import android.content.DialogInterface;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.network.errors.ErrorMapper;
import com.mirotra.customer.core.common.push.PushNotificationHub;
import com.mirotra.customer.core.common.views.floorplan.FloorPlanListener;
import com.mirotra.customer.core.order.fragments.TableNumberFragment;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.processors.PaymentProcessor;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import orderui.CompletionListener;
import orderui.OrderView;

import um.f_2;

import itemdata.ItemGsonData;

import legaldocument.LegalDocument;

public class HistoryOrderPresenter implements HistoryOrderView, PushNotificationHub.OrderStatusListener {
    private final OrderView view;
    /**
     * Assigned only in setOrder, at the end of loadOrderStatus. getStoreId, getReservationDate and
     * showOrderDetails check it for null. showOrderNote and onOrderDetailsLoaded dereference it
     * directly, so they need a finished load first.
     */
    private HistoryOrderVo order;
    /**
     * Assigned only in applyStorePayments, from the store of the loaded DTO. isPaymentEnabled
     * reads its settings, so it needs a completed loadOrderStatus first.
     */
    private PaymentProcessor paymentProcessor;
    /**
     * Fixed at construction. It keys the push registration, the order code load, rating, history
     * loads, payment start and notification toggling. repeatOrder instead uses the order id
     * carried by the value object it is given.
     */
    private final String orderId;

    public HistoryOrderPresenter(OrderView view, String orderId) {
        this.view = view;
        this.orderId = orderId;
        // Registering under this order id is what routes later status pushes to
        // onOrderStatusChanged.
        PushNotificationHub.getInstance().registerOrderListener(orderId, this);
    }

    @Override
    public void addMenuItem(MenuItemVo item, BigDecimal quantity, ItemGsonData itemModifiers, String note, String variantId) {

    }

    @Override
    public void selectInstrument(PaymentInstrument instrument, boolean showSelectedBanner) {

    }

    @Override
    public void onFlowCanceled() {
        view.refreshOrderDetails();
    }

    @Override
    public void onOrderTypeChanged(OrderDto.OrderType newOrderType) {

    }

    @Override
    public void onPartySizeChanged(Integer newPartySize) {

    }

    @Override
    public void onStoreClicked(StoreLessDto store) {
        Toasts.showTodo();
    }

    @Override
    public void onStoreChosen(StoreLessDto selectedStore) {
        Toasts.showTodo();
    }

    @Override
    public void onAddressSelected(Address2 address) {
        Toasts.showTodo();
    }

    @Override
    public void onTableNumberChanged(String tableNumber) {
        view.refreshOrderDetails();
    }

    @Override
    public void setTableNumberListener(TableNumberFragment.Listener listener) {
    }

    @Override
    public void loadOrderCode() {
        view.showLoading();
        // handleStringError and handleFailure are passed as the two handlers. handleStringError
        // ignores the code string and only refreshes the view. handleFailure hides progress and
        // shows the network error.
        Application.getSharedComponent().getOrderManager().loadOrderCode(orderId)
                .O(this::handleStringError, this::handleFailure);
    }

    @Override
    public void onNotesEditionDone(String orderNote, String errorMessage) {
        view.refreshOrderDetails();
    }

    @Override
    public boolean isDeliveryAvailable() {
        return true;
    }

    @Override
    public void onAddressRequested() {

    }

    @Override
    public void onPartySizeRequested() {

    }

    @Override
    public void onDeliveryOptionChanged(boolean deliveryIsChecked) {

    }

    @Override
    public void onDeliveryAddressSelected(Address2 selectedAddress) {

    }

    @Override
    public void onCancelRequested() {

    }

    @Override
    public void setLoading(boolean loading) {
        view.setOrderEnabled(loading);
    }

    @Override
    public void onNoteRequested() {

    }

    @Override
    public void onStartCheckout() {

    }

    @Override
    public void onTipChanged(BigDecimal newTip) {

    }

    @Override
    public void onDeliveryTimeRequested() {

    }

    @Override
    public void onTableSelectionRequested() {

    }

    @Override
    public void onReservationRequested() {

    }

    @Override
    public void openPayment() {
        view.startPayment(orderId, null);
    }

    @Override
    public void loadStores(boolean restoreSelected) {
        view.refreshOrderDetails();
    }

    @Override
    public void onResume() {
        view.refreshOrderDetails();
    }

    private void handleStringError(String resolvedCode) {
        view.refreshOrderDetails();
    }

    private void handleFailure(Throwable throwable) {
        view.hideProgress();
        view.showNetworkError(throwable);
    }

    @Override
    public void onPaymentInfoRequested() {

    }

    @Override
    public f_2 loadStoreForItem(OrderDto item) {
        return null;
    }

    @Override
    public void onSelectStoreRequested() {

    }

    @Override
    public void editInstrument(PaymentInstrument instrument, boolean withPromos) {
        Toasts.showIllegalOperation();
    }

    @Override
    public f_2 getInstruments() {
        return null;
    }

    @Override
    public String getStoreId() {
        // Yields null until an order with a store and store id has been loaded.
        if (order != null && order.store != null && order.store.id != null) {
            return order.store.id;
        }

        return null;
    }

    @Override
    public Date getReservationDate() {
        // The reservation date is the loaded order's delivery time, or null before any load.
        return (order != null) ? order.deliveryTime : null;
    }

    @Override
    public DialogInterface.OnClickListener createOptionClickListener() {
        return null;
    }

    @Override
    public void onProcessorResult(LegalDocument paymentResult) {
    }

    @Override
    public void onItemNoteRequested(OrderItem item) {

    }

    @Override
    public void onDeliveryTimeChanged(Date date) {

    }

    @Override
    public void onDismissRequested() {
        view.refreshOrderDetails();
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onItemSelected(OrderItem item, TenantFullDto store) {

    }

    @Override
    public void onFeedbackRequested() {

    }

    @Override
    public void onIngredientsChanged(List<String> removedIngredients) {
        view.refreshOrderDetails();
    }

    @Override
    public void onOrderRefresh() {
        view.refreshOrderDetails();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * A static helper so it can be passed as a mapping function in getFloorPlans. It returns the
     * store's floor plans as a raw List.
     */
    private static List extractFloorPlans(HistoryOrderVo orderVo) {
        return orderVo.store.floorPlans;
    }

    @Override
    public f_2 getFloorPlans() {
        // Before any load, the floor plans come from a fresh loadOrderStatus, which also caches
        // the order. After a load, the cached store's list is used without another network call.
        if (order == null)
            return loadOrderStatus().o(orderVo -> extractFloorPlans((HistoryOrderVo) orderVo));

        return f_2.m(order.store.floorPlans);
    }

    @Override
    public void onTableSelected(FloorPlanListener listener, TableDto table) {

    }

    @Override
    public f_2 getStoreSource() {
        // Built from a NotSupportedException rather than from any store data.
        return f_2.j(new NotSupportedException());
    }

    @Override
    public f_2 getReservations() {
        return null;
    }

    @Override
    public void submitGifts(List<GiftItemResponseDto> visibleFreebies) {

    }

    @Override
    public f_2 fetchAvailableGifts(String storeId) {
        return null;
    }

    @Override
    public List<OrderDto.OrderType> getAvailableOrderTypes() {
        return null;
    }

    @Override
    public Boolean isPaymentEnabled() {
        // Replaces the interface default, which derives the flag from isMobilePaymentDisabled.
        // Here the store's payment processor settings decide.
        return paymentProcessor.settings.enabled;
    }

    @Override
    public void setLegalAgreementChecked(boolean newState) {

    }

    @Override
    public void showOrderDetails() {
        // Promo codes are shown only when an order is loaded and reports having some.
        if (order != null && order.hasPromoCodes())
            view.showPromoCodes(order.getPromoCodes(), false);
    }

    @Override
    public void submitRating(Integer rating, CompletionListener callback) {
        view.showLoading();
        // The callback argument is not used. After rating, loadOrderDetails fetches the order
        // again, updates the cached order, navigates back and shows it. handleLoadFailure covers a
        // failed rating call.
        Application.getSharedComponent().getOrderManager().rateOrder(orderId, rating)
                .x(this::loadOrderDetails, this::handleLoadFailure);
    }

    @Override
    public void showMessage(String title, String messageUrl) {
        view.openWebPage(title, messageUrl);
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String setOrderId(String orderId) {
        // orderId is final, so this changes nothing and always returns an empty string.
        return "";
    }

    @Override
    public void setNotificationsEnabled(boolean withNotifications) {
        view.setOrderNotificationsEnabled(orderId, withNotifications);
    }

    @Override
    public f_2 getOrderHistory() {
        return null;
    }

    private void setOrder(HistoryOrderVo order) {
        this.order = order;
    }

    private void applyStorePayments(HistoryDetailedOrderDto order) {
        // Reads from the raw DTO, which is why it runs in loadOrderStatus before the DTO is mapped
        // to a value object.
        paymentProcessor = order.store.getPaymentProcessor();
    }

    private static HistoryOrderVo toOrderVo(HistoryDetailedOrderDto orderDto) {
        // Static so loadOrderStatus can reference it. Mapping goes through the shared order
        // mapper.
        return Application.getSharedComponent().getOrderMapper().toHistoryOrderVo(orderDto);
    }

    @Override
    public f_2 loadOrderStatus() {
        // Step order matters. applyStorePayments needs the HistoryDetailedOrderDto, toOrderVo
        // turns it into a HistoryOrderVo, and setOrder caches that vo. Callers such as
        // getFloorPlans and onOrderStatusChanged then work on the mapped vo.
        return Application.getSharedComponent().getOrderManager().loadHistoryOrder(orderId)
                .h(this::applyStorePayments)
                .o(HistoryOrderPresenter::toOrderVo)
                .h(this::setOrder);
    }

    @Override
    public void onOrderStatusChanged(OrderStatusChangedPayload payload) {
        // The payload contents are not read: any status push reloads the whole order. Failures are
        // only logged, with no error shown to the user.
        loadOrderStatus()
                .x(orderVo -> view.updateHistoryOrder((HistoryOrderVo) orderVo), e -> AppLogger.logException((Throwable) e));
    }

    private void onOrderDetailsLoaded(HistoryDetailedOrderDto historyDetailedOrderDto) {
        // Updates the cached vo in place from the DTO instead of remapping it, so an earlier
        // loadOrderStatus must have set order.
        order.update(historyDetailedOrderDto);
        view.handleBack();
        view.hideProgress();
        view.showHistoryOrder(order);
    }

    @Override
    public void onTermsClicked() {

    }

    @Override
    public void onVehicleSelected(boolean vehicleMode, String vehicleModel, String licencePlate) {

    }

    @Override
    public f_2 validateOrder(ErrorMapper error) {
        return null;
    }

    @Override
    public void repeatOrder(HistoryOrderVo historyOrder) {
        view.showLoading();
        // The repeat request carries only the history order's id. The returned order becomes the
        // new cart in onOrderReceived.
        Application.getSharedComponent().getOrderApi()
                .repeatOrder2(new RepeatOrderDto(historyOrder.orderId))
                .x(r -> onOrderReceived(historyOrder, r), this::handleRepeatFailure);
    }

    @Override
    public void onOrderError(Throwable throwable) {

    }

    @Override
    public void showOrderNote() {
        view.showNotesEditor(order.note, false);
    }

    @Override
    public void onPickupRequested() {

    }

    private void onOrderReceived(HistoryOrderVo historyOrder, PosBaseResponse<OrderDto> orderDtoPosBaseResponse) {
        view.hideProgress();
        // A missing response or result ends here after hiding progress, so the current cart stays
        // untouched.
        if (orderDtoPosBaseResponse == null || orderDtoPosBaseResponse.result == null)
            return;

        // The cart is cleared before the merged order is set. mergeOrderInfo modifies the server's
        // result object itself and returns it.
        Application.getSharedComponent().getOrderManager().clearCart();
        OrderDto cart = mergeOrderInfo(orderDtoPosBaseResponse.result, historyOrder);
        Application.getSharedComponent().getOrderManager().setCart(cart);
        // The tracking link comes from the server result, not from the history order.
        view.openTrackingLink(orderDtoPosBaseResponse.result.getTrackingLink());
        // only the holder fragment navigates back after the order is repeated
        if (view instanceof OrderHolderFragment)
            view.handleBack();
    }

    private void handleRepeatFailure(Throwable throwable) {
        view.hideProgress();
        AppLogger.logException(throwable);
        view.showError(throwable);
    }

    @Override
    public void requestPaymentUpdate(PaymentInstrument instrument, boolean showError) {

    }

    private void loadOrderDetails(PosBaseResponse<String> r) {
        // The rating response is ignored; only the presenter's orderId is used to reload. Errors
        // here go to showError rather than showNetworkError.
        Application.getSharedComponent().getOrderManager().loadHistoryOrder(orderId)
                .x(o -> onOrderDetailsLoaded(((HistoryDetailedOrderDto) o)), e -> view.showError((Throwable) e));
    }

    private void handleLoadFailure(Throwable throwable) {
        view.hideProgress();
        view.showNetworkError(throwable);
    }

    // copies store, order type and item names/notes from the history order into the new cart
    private OrderDto mergeOrderInfo(OrderDto orderDto, HistoryOrderVo historyOrder) {
        orderDto.store = historyOrder.store;
        orderDto.orderType = historyOrder.orderType;

        // Items are paired by index. This assumes the server returns them in the same order as the
        // history. Items beyond the length of the history list are left as returned.
        if (orderDto.orderItems != null && orderDto.orderItems.size() > 0 && historyOrder.orderItems != null && historyOrder.orderItems.size() > 0) {
            // For example, with 3 server items and 2 history items, items 0 and 1 take the history
            // name and note, while item 2 keeps its own. With 2 server items and 3 history items,
            // the third history item is ignored.
            for (int i = 0; i < orderDto.orderItems.size() && i < historyOrder.orderItems.size(); i++) {
                orderDto.orderItems.get(i).name = historyOrder.orderItems.get(i).name;
                orderDto.orderItems.get(i).note = historyOrder.orderItems.get(i).note;
            }
        }

        return orderDto;
    }
}
