package views;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.misc.ActionItem;
import com.mirotra.customer.core.common.misc.ContextMenuItem;
import com.mirotra.customer.core.common.misc.OrderListItem;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import orderview.BaseView;

/**
 * The order screen (OrderHolderFragment): the view of both presenters. It answers
 * HistoryOrderPresenter under the same names; OrderPresenter's calls (BaseView) are taken by the
 * screen's own methods of the same shape, as below.
 */
public interface OrderView extends orderui.OrderView, BaseView {
    void showTipDialog(BigDecimal totalWithoutTips);

    void showPromoCodeAdd();

    void setRefreshing(boolean enabled);

    void updateOrderFlag(Boolean enabled);

    void onOrderLoaded(OrderVo orderVo);

    void onOrderUpdated(OrderVo orderVo);

    void showChooser(List<OrderListItem> items);

    void showMessage(Integer titleRes, String messageTxt);

    void openItemModifiers(OrderItem orderItem, StoreFullDto storeFullDto, MenuItemDto menuItemDto);

    void showClientsCar();

    void showEditOrderTime(Date date, String id, boolean hasMoreUnits);

    void showSnackbar(Integer messageRes);

    void showScheduleDialog(String tableId, String floorPlanIdArg, Date date);

    void showOrderReceipt(OrderDto order, StoreFullDto store);

    void addNewAddress(AddNewAddressParams params);

    void openEditNotes(String id, String notes, boolean hasMoreUnits);

    void openLogin();

    void openProfile();

    void showVerifyContact();

    void showOrderSummary();

    void showCurrentOrderDetail();

    void showWarnings(List<ActionItem> actions);

    void showStoreListOnMap(Address2 address);

    void showFloorPlan(String storeId, boolean editable);

    void showPromoMessage(String message);

    void showPrivacyPolicy();

    void openMap(String address, boolean cross);

    void refreshOrder();

    void onOrderRetry();

    void pushFragment(Fragment fragment);

    @Override
    default void bindOrder(OrderVo order) {
        onOrderLoaded(order);
    }

    @Override
    default void showOrder(OrderVo order) {
        onOrderUpdated(order);
    }

    @Override
    default void onOrderLoaded() {
        refreshOrderDetails();
    }

    @Override
    default void notifyOrderChanged() {
        refreshOrder();
    }

    @Override
    default void setLoading(Boolean loading) {
        updateOrderFlag(loading);
    }

    @Override
    default void onOrderConfirmed() {
        showOrderSummary();
    }

    @Override
    default void showOrderDetails() {
        showCurrentOrderDetail();
    }

    @Override
    default void showErrorDialog(Throwable error) {
        showNetworkError(error);
    }

    @Override
    default void showOptions(List<OrderListItem> options) {
        showChooser(options);
    }

    @Override
    default void showContextMenu(List<ContextMenuItem> items) {
        showWarnings(new java.util.ArrayList<>(items));
    }

    @Override
    default void openItemEditor(OrderItem item, StoreFullDto store, MenuItemDto menuItem) {
        openItemModifiers(item, store, menuItem);
    }

    @Override
    default void showItemNoteEditor(String orderItemId, String note, boolean editable) {
        openEditNotes(orderItemId, note, editable);
    }

    @Override
    default void showDateTimePicker(Date date, String title, boolean reservation) {
        showEditOrderTime(date, title, reservation);
    }

    @Override
    default void showPartySizePicker(Integer partySize) {
        showSnackbar(partySize);
    }

    @Override
    default void showVehicleSelection() {
        showClientsCar();
    }

    @Override
    default void editAddress(Address2 address) {
        showStoreListOnMap(address);
    }

    @Override
    default void openAddNewAddress(AddNewAddressParams params) {
        addNewAddress(params);
    }

    @Override
    default void openStoreSelection(String tenantId, String orderType, Date deliveryTime) {
        showScheduleDialog(tenantId, orderType, deliveryTime);
    }

    @Override
    default void openPayment(String orderId, PaymentInstrument paymentInstrument) {
        startPayment(orderId, paymentInstrument);
    }

    @Override
    default void showLogin() {
        openLogin();
    }

    @Override
    default void showContactVerification() {
        showVerifyContact();
    }

    @Override
    default void showContactNotVerified() {
        showVerifyContact();
    }
}
