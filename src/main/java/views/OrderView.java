/*
 * Declares the order screen's view contract. Its abstract methods are implemented by the screen
 * itself, and its default methods adapt the presenter-side interfaces (orderui.OrderView, BaseView
 * and the push hub's order status listener) onto them. Most defaults forward one call to one
 * abstract or inherited method. A few do real work: they show a DialogFragment or push a full
 * screen, dismiss only the fragments that are showing as dialogs, and register with or remove the
 * screen from PushNotificationHub. While the screen is registered, each status push reaches
 * onOrderStatusChanged and refreshes the details, until notifications are turned off again.
 */
package views;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mirotra.customer.core.common.helpers.NotificationCenter;
import com.mirotra.customer.core.common.push.PushNotificationHub;
import com.mirotra.customer.core.order.fragments.TableNumberFragment;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;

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
import um.i_2;

/**
 * The order screen (OrderHolderFragment): the view of both presenters. It answers
 * HistoryOrderPresenter under the same names; OrderPresenter's calls (BaseView) are taken by the
 * screen's own methods of the same shape, as below.
 */
public interface OrderView extends orderui.OrderView, BaseView, PushNotificationHub.OrderStatusListener {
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

    /**
     * The target of showDialog for fragments that are not DialogFragments, and of both
     * table-number defaults.
     */
    void pushFragment(Fragment fragment);

    /** Puts a menu item with its chosen options into the order (from the item's options screen). */
    void addMenuItem(com.mirotra.customer.core.store.vo.MenuItemVo menuItemVo, BigDecimal weight,
                     itemdata.ItemGsonData itemModifiers, String comment, String orderItemId);

    /**
     * The defaults use this manager to show and find dialogs; a Fragment implementing the
     * interface satisfies it with its own getChildFragmentManager.
     */
    FragmentManager getChildFragmentManager();

    /**
     * addSubscription forwards here and ignores the returned value.
     */
    i_2 addDisposable(i_2 disposable);

    @Override
    default NotificationCenter getNotificationCenter() {
        // Answers BaseView with NotificationCenter.getInstance() instead of a value held by the
        // screen.
        return NotificationCenter.getInstance();
    }

    @Override
    default void addSubscription(i_2 subscription) {
        addDisposable(subscription);
    }

    @Override
    default void showDialog(Fragment dialog) {
        // A DialogFragment is shown over the screen in the child manager, tagged with its simple
        // class name; any other fragment is pushed as a full screen instead.
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).show(getChildFragmentManager(), dialog.getClass().getSimpleName());
        } else {
            pushFragment(dialog);
        }
    }

    @Override
    default void dismissDialog() {
        // Walks every child fragment because several dialogs may be open at once;
        // dismissAllowingStateLoss lets this run even after state was saved.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            // The screens (BaseFragment) are DialogFragments too: only those shown as dialogs go.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getShowsDialog()) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /** While enabled, a status push for the order refreshes the screen. */
    @Override
    default void setOrderNotificationsEnabled(String orderId, boolean enabled) {
        // Registration is keyed by orderId so only pushes for that order reach this screen.
        if (enabled) {
            PushNotificationHub.getInstance().registerOrderListener(orderId, this);
        } else {
            // Removal takes only the listener, so disabling drops this screen whichever order id
            // it was registered under.
            PushNotificationHub.getInstance().removeOrderListener(this);
        }
    }

    @Override
    default void onOrderStatusChanged(OrderStatusChangedPayload payload) {
        // The payload is not read: any status change for the order reloads the whole details.
        refreshOrderDetails();
    }

    @Override
    default void showNoteEditor(String note) {
        // Passes true as the editor's second argument for the presenter's single-argument call.
        showNotesEditor(note, true);
    }

    @Override
    default void requestTableNumber() {
        // A null number with editable true opens the table entry empty and ready for input;
        // showTableNumber below passes the current number and the caller's flag.
        pushFragment(TableNumberFragment.newInstance(null, true));
    }

    @Override
    default void showTableNumber(String tableNumber, boolean editable) {
        pushFragment(TableNumberFragment.newInstance(tableNumber, editable));
    }

    /** The floor plan screen opens on the plan of the table already chosen, if any. */
    @Override
    default void showTableSelection(String tableId, String floorPlanId) {
        showFloorPlan(tableId, true);
    }

    @Override
    default void showOrderInfo() {
        showCurrentOrderDetail();
    }

    @Override
    default void openOrderStatus(String orderId, boolean completed) {
        showCurrentOrderDetail();
    }

    @Override
    default void openMenu(OrderDto order, StoreFullDto store) {
        showMenu();
    }

    @Override
    default void openStore(String storeId, String storeName) {
        showMenu();
    }

    @Override
    default void setDeliveryOption(boolean delivery) {
        // Both toggles end in refreshOrder rather than passing the flag on.
        refreshOrder();
    }

    @Override
    default void setOptionToggled(boolean toggled) {
        refreshOrder();
    }

    @Override
    default void close() {
        // Closing goes through the screen's back handling.
        handleBack();
    }

    /** The cart is done with (checkout started): the order itself is shown over it. */
    @Override
    default void closeOrder() {
        refreshOrderDetails();
    }

    @Override
    default void bindOrder(OrderVo order) {
        // The first binding of an order goes to onOrderLoaded, later ones through showOrder to
        // onOrderUpdated.
        onOrderLoaded(order);
    }

    @Override
    default void showOrder(OrderVo order) {
        onOrderUpdated(order);
    }

    @Override
    default void onOrderLoaded() {
        // This argument-less onOrderLoaded is a separate overload from onOrderLoaded(OrderVo)
        // above; it only refreshes the details.
        refreshOrderDetails();
    }

    @Override
    default void notifyOrderChanged() {
        refreshOrder();
    }

    @Override
    default void setLoading(Boolean loading) {
        // The Boolean is forwarded as is, so a null from the presenter reaches updateOrderFlag
        // unchanged.
        updateOrderFlag(loading);
    }

    @Override
    default void onOrderConfirmed() {
        // A confirmed order moves the screen on to the order summary.
        showOrderSummary();
    }

    @Override
    default void showOrderDetails() {
        showCurrentOrderDetail();
    }

    @Override
    default void showErrorDialog(Throwable error) {
        // Every presenter error is shown through the screen's network-error handling.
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
        // Item editing opens the modifiers screen with the same item, store and menu item.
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
        // Vehicle selection is answered with the client's car screen.
        showClientsCar();
    }

    @Override
    default void editAddress(Address2 address) {
        // Editing an address opens the store list on the map for that address.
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
        // Payment goes through startPayment with the same order id and instrument.
        startPayment(orderId, paymentInstrument);
    }

    @Override
    default void showLogin() {
        openLogin();
    }

    @Override
    default void showContactVerification() {
        // showContactVerification and showContactNotVerified both open the same verification
        // screen.
        showVerifyContact();
    }

    @Override
    default void showContactNotVerified() {
        showVerifyContact();
    }
}
