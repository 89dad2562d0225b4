/*
 * Everything OrderPresenter calls on the draft-order screen. It reads strings and the notification
 * center through it. It shows loading, the order, errors, dialogs and option lists. It opens the
 * item, note, time, party size, table, vehicle, address and store pickers, and it navigates to the
 * menu, payment, order status, login or out of the screen.
 */
package orderview;

import androidx.fragment.app.DialogFragment;

import com.mirotra.customer.core.common.helpers.NotificationCenter;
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

import java.util.Date;
import java.util.List;

import um.i_2;

/**
 * The draft-order screen as OrderPresenter drives it: what it shows, the pickers and editors it
 * opens, and where it navigates.
 */
public interface BaseView {
    /**
     * Gives the presenter the screen's NotificationCenter instead of a global one.
     */
    NotificationCenter getNotificationCenter();

    /**
     * Lets the presenter read string resources through the screen.
     */
    String getString(int resId);

    /** Keeps a running request for the life of the screen. */
    void addSubscription(i_2 subscription);

    void setLoading(Boolean loading);

    void bindOrder(OrderVo order);

    void showOrder(OrderVo order);

    void onOrderLoaded();

    void notifyOrderChanged();

    void onOrderConfirmed();

    void showOrderDetails();

    void showOrderInfo();

    void showError(Throwable error);

    void showErrorDialog(Throwable error);

    /** Shows a dialog fragment as a dialog; any other fragment (a document) is pushed as a screen. */
    void showDialog(androidx.fragment.app.Fragment dialog);

    void dismissDialog();

    void showOptions(List<OrderListItem> options);

    void showContextMenu(List<ContextMenuItem> items);

    void showMenu();

    void openMenu(OrderDto order, StoreFullDto store);

    void openItemEditor(OrderItem item, StoreFullDto store, MenuItemDto menuItem);

    /**
     * Takes the order item's id so the edited note can be matched back to that item; editable says
     * whether it may be changed.
     */
    void showItemNoteEditor(String orderItemId, String note, boolean editable);

    void showNoteEditor(String note);

    void showDateTimePicker(Date date, String title, boolean reservation);

    void showPartySizePicker(Integer partySize);

    void requestTableNumber();

    /**
     * editable says whether the table number may be changed or only shown.
     */
    void showTableNumber(String tableNumber, boolean editable);

    /**
     * Passes the current table and its floor plan so the selection can start from them.
     */
    void showTableSelection(String tableId, String floorPlanId);

    void showVehicleSelection();

    void setDeliveryOption(boolean delivery);

    void setOptionToggled(boolean toggled);

    void editAddress(Address2 address);

    void openAddNewAddress(AddNewAddressParams params);

    /**
     * The tenant, order type and delivery time are passed on to the store selection.
     */
    void openStoreSelection(String tenantId, String orderType, Date deliveryTime);

    void openStore(String storeId, String storeName);

    void showStoreClosed(StoreFullDto store);

    void showPaymentInstruments();

    /**
     * Payment starts from the order id together with the chosen instrument.
     */
    void openPayment(String orderId, PaymentInstrument paymentInstrument);

    /**
     * completed is passed through to the status screen along with the order id.
     */
    void openOrderStatus(String orderId, boolean completed);

    void showLogin();

    void showContactVerification();

    void showContactNotVerified();

    void close();

    void closeOrder();

    /** Opens a web page (terms, a message's link) with the given title. */
    void openWebPage(String title, String url);
}
