/*
 * Runs a customer's order screen. The presenter holds the loaded order as an `OrderVo` and reacts
 * to view callbacks for order type, time, address, table, payment, notes, gifts and promo codes.
 * Most edits copy the view object into a fresh `OrderDto` and submit it through `saveOrder`;
 * `onOrderUpdated` then applies the server's answer, drops a payment type the store no longer
 * supports and announces a store change. The presenter shares `order`, `orderId`, `storeId`,
 * `addresses` and `actionItems` across its callbacks. Only `buildOrderWithError` and
 * `buildOrderFromDto` assign `order`, so many handlers that read it unchecked need `loadOrder` or
 * `loadOrderForPayment` to have run first. The main action runs `handleOrderAction`, then checks
 * the items against the menu and the customer's contact, and submits the order when the action is
 * PAY.
 */
package com.mirotra.customer.core.order.presenters;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.analytics.firebase.FunnelStep;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.NotificationCenter;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.misc.ContextMenuItem;
import com.mirotra.customer.core.common.misc.OperationGuard;
import com.mirotra.customer.core.common.misc.OrderListItem;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.errors.PosErrorType;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.views.floorplan.FloorPlanListener;
import com.mirotra.customer.core.legal.fragments.LegalDocumentFragment;
import com.mirotra.customer.core.order.errors.OrderItemsInvalidException;
import com.mirotra.customer.core.order.fragments.TableNumberFragment;
import com.mirotra.customer.core.order.model.OrderRepository;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.DelayTime;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.order.vo.ShortHistoryOrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.AddressDto;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.ServiceTypeDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.SupportedPaymentTypeDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import analytics.Analytics;

import callbacks.ItemKind;

import itemdata.ItemGsonData;

import legaldocument.LegalDocument;

import menu.MenuRepository;

import orderview.BaseView;
import orderview.OnOrderSavedListener;

import responses.ProfileResponse;

import reactive.Deferred;
import reactive.LocationSource;
import reactive.ResultEmitter;
import reactive.ValueEmitter;

import rx.schedulers.Schedulers;

import schedulers.RxSchedulers;

public class OrderPresenter implements HistoryOrderView, NotificationCenter.Observer {
    public static final String LOG_TAG = "OrderActivityPresenter";

    /**
     * `onAddressRequested` begins an operation named "onAddressClicked" on this guard, and
     * `doAfterTerminate` marks it finished on both success and error.
     */
    private final OperationGuard orderHelper = new OperationGuard();
    /**
     * `onSelectStoreRequested` fills this with the enabled order types of the tenant's store, a
     * failure empties it again, and `getAvailableOrderTypes` returns it as is.
     */
    private List<OrderDto.OrderType> serviceOrderTypes = Collections.emptyList();

    /**
     * Not assigned anywhere in this class, so it has to be filled before any use, as the
     * constructor's `inject` call does for this presenter.
     */
    OrderRepository orderRepository;
    /**
     * Rows of the options dialog currently on screen. `onOptionClicked` indexes it by the clicked
     * position, so it must be the same list last passed to `showOptions`.
     */
    private List<OrderListItem> actionItems;
    private List<OrderDto.OrderType> orderTypes;
    private String storeId;
    private String orderId;
    private final BaseView view;
    /**
     * One-shot receiver set by `setTableNumberListener`: the next table number entered goes to it
     * instead of the order, and it is then cleared.
     */
    private TableNumberFragment.Listener completionListener;
    /**
     * Null until an order is built. Handlers such as `onOrderTypeChanged`, `onPartySizeChanged` or
     * `onDeliveryTimeRequested` dereference it without a check.
     */
    private OrderVo order;
    /**
     * Saved addresses from the profile, replaced on each order build and never null afterwards.
     * `onDeliveryAddressSelected` appends new addresses to it.
     */
    private List<Address2> addresses;
    /**
     * Holds the constructor's `viewOnly` argument as given; `isReadOnly` returns it unchanged.
     */
    private final boolean editable;
    private final String customerId;

    /**
     * Registers for `FIRST_EVENT_ID` on the view's notification center at creation; the order
     * itself is only loaded later through `loadStores`, `loadOrder` or `loadOrderForPayment`.
     */
    public OrderPresenter(BaseView view, String orderId, String storeId, boolean viewOnly, String customerId) {
        this.view = view;
        this.orderId = orderId;
        this.storeId = storeId;
        this.editable = viewOnly;
        this.customerId = customerId;
        // Must run before anything touches `orderRepository`, which this class never assigns
        // itself.
        Application.getSharedComponent().inject(this);
        view.getNotificationCenter().addObserver(this, NotificationCenter.FIRST_EVENT_ID);
    }

    private void notifyStoreChanged(OrderDto orderDto, StoreFullDto storeFullDto) {
        view.openMenu(orderDto, storeFullDto);
    }

    @Override
    public void onProcessorResult(LegalDocument request) {
        view.showDialog(LegalDocumentFragment.Companion.newInstance(request));
    }

    private void onStoreLoadError(Throwable th) {
        view.showMenu();
    }

    /**
     * Routes the result of `loadStores`: with no store id, or with no order id, the menu is shown.
     * A request that needs a delivery time goes to checkout. Otherwise the store menu is loaded
     * and the order's items are checked against it first.
     */
    private void checkAddress(boolean deliveryTimeNeeded, OrderDto orderDto) {
        if (TextUtils.isEmpty(storeId)) {
            view.showMenu();
            return;
        }
        if (deliveryTimeNeeded) {
            onStartCheckout();
            return;
        }
        if (orderId == null) {
            view.showMenu();
            return;
        }

        // Both outcomes end in `showMenu`; the list of invalid item ids that arrives is not used,
        // so the check only delays the menu until the store's items are in.
        observeStoreChanges(storeId, orderId)
                .subscribe(items -> this.onStoreItemsLoaded((List) items),
                        error -> onStoreLoadError((Throwable) error));
    }

    /**
     * Wraps the menu load in a source that emits one list of invalid item ids and completes, or
     * fails with the first error of the chain.
     */
    private LocationSource observeStoreChanges(String storeId, String orderId) {
        return LocationSource.create(emitter -> fetchStoreMenu(storeId, orderId, (ResultEmitter) emitter));
    }

    /**
     * Loads the store's menu on the computation scheduler and returns to the main thread. Only
     * after that does it read the menu items; each failure is passed on to the emitter.
     */
    private static void fetchStoreMenu(String storeId, String orderId, ResultEmitter emitter) {
        MenuRepository.getInstance()
                .loadMenu(storeId)
                .subscribeOn(Schedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(menuLoaded -> observeItems(storeId, orderId, emitter, (Boolean) menuLoaded),
                        error -> emitter.onError((Throwable) error)
                );
    }

    /**
     * The loaded flag is not consulted: the items are read whatever it says.
     */
    private static void observeItems(String storeId, String orderId, ResultEmitter emitter, Boolean menuLoaded) {
        MenuRepository.getInstance()
                .getMenuItems(storeId)
                .subscribe(items -> fetchValidOrderItems(orderId, emitter, (List) items),
                        error -> emitter.onError((Throwable) error)
                );
    }

    /**
     * Emits the ids of items in the given order that the order model does not find among the menu
     * items, then completes; an empty list means every item is still offered.
     */
    private static void fetchValidOrderItems(String orderId, ResultEmitter emitter, List items) {
        emitter
                .onNext(Application
                        .getSharedComponent()
                        .getOrderModel()
                        .findInvalidItemIds(items, orderId));
        emitter.onCompleted();
    }

    private void onStoreItemsLoaded(List items) {
        view.showMenu();
    }

    /**
     * True when any service type of `newOrderType` lists `paymentType`; every matching service
     * type is checked, not just the first. For example, with DELIVERY offering [MOBILE] and
     * TAKE_OUT offering [UNKNOWN], MOBILE with TAKE_OUT gives false.
     */
    private boolean isPaymentSupported(OrderDto.PaymentType paymentType, OrderDto.OrderType newOrderType, StoreFullDto storeFullDto) {
        List<ServiceTypeDto> serviceTypes = storeFullDto.serviceTypes;
        for (ServiceTypeDto serviceType : serviceTypes) {
            if (serviceType.orderType == newOrderType) {
                for (SupportedPaymentTypeDto supportedPaymentTypeDto : serviceType.paymentTypes) {
                    if (supportedPaymentTypeDto.paymentType == paymentType) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Changes and returns the same object. Only a DELIVERY order whose time is already before the
     * order model's "now" loses its time, and only when the store does not show its future menu.
     */
    private OrderVo clearPastDeliveryTime(OrderVo order) {
        Calendar now = Application.getSharedComponent().getOrderModel().getNow();
        if (order.orderType == OrderDto.OrderType.DELIVERY) {
            Date deliveryTime = order.deliveryTime;
            if (deliveryTime != null &&
                    deliveryTime.before(now.getTime()) &&
                    !order.store.showFutureMenu) {
                order.deliveryTime = null;
            }
        }
        return order;
    }

    /**
     * Called after `onOrderTypeChanged` has already set `order.orderType` to the new type, so the
     * DELIVERY check and the payment map both see the new type.
     */
    private void onOrderTypeSelected(OrderDto.OrderType orderType, StoreFullDto storeFullDto) {
        if (order.orderType == OrderDto.OrderType.DELIVERY) {
            order.storeChanged = Boolean.FALSE;
        }
        if (!isPaymentSupported(order.paymentType, orderType, storeFullDto)) {
            order.paymentType = OrderDto.PaymentType.UNKNOWN;
            order.paymentInstrument = null;
        }
        OrderDto orderDto = new OrderDto(order);
        // When MOBILE is offered for the new type, `createMobilePayment` first fetches the store's
        // first saved binding and saves the order with it; otherwise the order is saved as it is.
        Map<OrderDto.PaymentType, OrderDto.OrderType> paymentTypes = mapPaymentTypesToOrderTypes(storeFullDto, order);
        if (paymentTypes.containsKey(OrderDto.PaymentType.MOBILE)) {
            createMobilePayment(orderDto, order.store.id, true, false);
        } else {
            saveOrder(orderDto);
        }
        // These steps run while the save is still in flight; `onOrderUpdated` later overwrites the
        // view object again with the server's answer.
        clearPastDeliveryTime(order);
        order.errorType = null;
        view.showOrder(order);
        order.update(orderDto);
        Analytics.logFunnelStep(FunnelStep.FUNNEL_STEP_ORDER_TYPE);
    }


    /**
     * Returns the `viewOnly` flag passed to the constructor.
     */
    @Override
    public boolean isReadOnly() {
        return editable;
    }

    /**
     * Keys are the payment types of the first service type matching the order's type. Example: a
     * store with DELIVERY [MOBILE, UNKNOWN] and a DELIVERY order gives {MOBILE, UNKNOWN}. A
     * DINE_IN order at a store without DINE_IN gives the single key UNKNOWN, so callers never get
     * an empty map.
     */
    private Map<OrderDto.PaymentType, OrderDto.OrderType> mapPaymentTypesToOrderTypes(StoreLessDto storeFullDto, OrderVo order) {
        Map<OrderDto.PaymentType, OrderDto.OrderType> map = new HashMap<>();
        List<ServiceTypeDto> serviceTypes = storeFullDto.serviceTypes;
        for (ServiceTypeDto serviceType : serviceTypes) {
            if (serviceType.orderType == order.orderType) {
                for (SupportedPaymentTypeDto supportedPaymentTypeDto : serviceType.paymentTypes) {
                    map.put(supportedPaymentTypeDto.paymentType, serviceType.orderType);
                }
                break;
            }
        }
        if (map.isEmpty()) {
            map.put(OrderDto.PaymentType.UNKNOWN, order.orderType);
        }
        return map;
    }

    /**
     * The flag from `isStoreAvailable` is ignored; the order is simply loaded again by `orderId`.
     */
    private Deferred reloadOrder(Boolean deliveryTimeNeeded) {
        return orderRepository.loadOrderAsync(orderId);
    }

    /**
     * Payment types of the first service type matching the current order's type, in store order
     * and with any duplicates kept; empty when the store has no such type. `order` must be loaded.
     */
    public List<OrderDto.PaymentType> getPaymentTypes(StoreFullDto storeFullDto) {
        List<ServiceTypeDto> serviceTypes = storeFullDto.serviceTypes;
        List<OrderDto.PaymentType> paymentTypes = new ArrayList<>();
        for (ServiceTypeDto serviceType : serviceTypes) {
            if (serviceType.orderType == order.orderType) {
                for (SupportedPaymentTypeDto supportedPaymentTypeDto : serviceType.paymentTypes) {
                    paymentTypes.add(supportedPaymentTypeDto.paymentType);
                }
                break;
            }
        }
        return paymentTypes;
    }

    /**
     * A store without service types leaves no order types to offer.
     */
    private void applyServiceTypes(StoreFullDto storeFullDto) {
        this.serviceOrderTypes = storeFullDto.serviceTypes != null ? extractOrderTypes(storeFullDto.serviceTypes) : Collections.emptyList();
    }

    /**
     * Keeps only entries whose `isEnabled` is exactly TRUE, so a null flag counts as disabled. For
     * example, [DELIVERY enabled, DINE_IN with null] gives [DELIVERY].
     */
    public List<OrderDto.OrderType> extractOrderTypes(List<ServiceTypeDto> orderableOptions) {
        if (orderableOptions == null || orderableOptions.isEmpty()) {
            return Collections.emptyList();
        }
        return orderableOptions.stream()
                .filter(item -> Boolean.TRUE.equals(item.isEnabled))
                .map(item -> item.orderType)
                .collect(Collectors.toList());
    }

    @Override
    public void onCancelRequested() {
        view.close();
    }

    @Override
    public void onDismissRequested() {
        view.close();
    }

    /**
     * The chosen time, null included, is written to the order, submitted and drawn at once,
     * without waiting for the answer.
     */
    @Override
    public void onDeliveryTimeChanged(Date selectedTime) {
        order.deliveryTime = selectedTime;
        OrderDto orderDto = new OrderDto(order);
        saveOrder(orderDto);
        view.showOrder(order);
    }

    /**
     * Builds the order line from the JSON the item editor produced, then overrides the fields this
     * presenter controls. It is added through the shared order model, and the view is only told
     * the order changed; the `OrderVo` is not updated here.
     */
    @Override
    public void addMenuItem(MenuItemVo menuItemVo, BigDecimal weight, ItemGsonData itemGsonData, final String weightMeasureUnit, final String orderItemId) {
        OrderItem existingItem;

        OrderDto orderDto = Application.getSharedComponent().getOrderModel().cloneOrderOrGet(orderId, false);
        if (orderDto != null) {
            existingItem = orderDto.findItem(orderItemId);
        } else {
            existingItem = null;
        }

        // Fields not set below keep whatever the editor's JSON carried.
        OrderItem orderItem = JsonUtils.getGson().fromJson(itemGsonData.json, OrderItem.class);
        orderItem.orderItemId = orderItemId;
        orderItem.menuItemId = menuItemVo.menuItemId;
        // Re-editing a line with the same `orderItemId` keeps its note; a new line starts without
        // one.
        orderItem.note = existingItem != null ? existingItem.note : null;
        // A menu item with quantity 0 is added once.
        orderItem.quantity = menuItemVo.quantity != 0 ? menuItemVo.quantity : 1;
        // Weighted items are priced by weight: a promo price of 12.50 at weight 0.4 gives a base
        // of 5.000.
        orderItem.localBasePrice = menuItemVo.weightable
                ? menuItemVo.priceWithPromo.multiply(weight)
                : menuItemVo.priceWithPromo;
        // Modifier prices are added to the base, so 5.000 plus 1.50 of modifiers gives 6.500. With
        // no base price the total is zero and the modifiers are ignored.
        orderItem.localTotalPrice = orderItem.localBasePrice == null
                ? BigDecimal.ZERO
                : orderItem.localBasePrice.add(itemGsonData.modifiersPrice);
        orderItem.isModifiersAvailable = !menuItemVo.hasNoModifiers();
        orderItem.totalPrice = orderItem.localTotalPrice;
        orderItem.name = menuItemVo.name;
        // Weighted items also get the weight, and the unit is appended to the name, so "Cheese"
        // with "kg" becomes "Cheese kg".
        if (menuItemVo.weightable) {
            orderItem.weight = weight;
            orderItem.name += " " + weightMeasureUnit;
        }
        if (!TextUtils.isEmpty(itemGsonData.description)) {
            orderItem.description = itemGsonData.description;
        }
        orderItem.image = menuItemVo.image;

        Application.getSharedComponent().getOrderModel().addOrderItem(orderItem, orderId);
        view.notifyOrderChanged();
    }

    /**
     * Ends a tip update that failed on the server. The listener's `onStart` from `updateTip` is
     * always matched by `onFinish`, here or in `onOrderSavedSuccess` or `onSaveError`.
     */
    private void onSaveFailed(OnOrderSavedListener listener, Throwable th) {
        view.dismissDialog();
        view.showError(th);
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void onSubmitError(Throwable th) {
        view.showError(th);
        view.dismissDialog();
    }

    /**
     * A failed address submit only redraws the order as it stands; `submitOrder` has already
     * marked the error inline.
     */
    private void onHistoryError(Throwable th) {
        view.showOrder(order);
    }

    /**
     * Removes the given saved instrument through the store's payment processor, using the store id
     * and the processor hash. If the order was paying with a card of the same alias, that card is
     * dropped from the order before it is saved again.
     */
    @Override
    public void requestPaymentUpdate(PaymentInstrument instrument, boolean withDeliveryTime) {
        loadStoreOrCurrent()
                .flatMap(store -> payWithInstrument(instrument, (StoreFullDto) store))
                .subscribe(paymentResponse -> {
                            if (order.paymentInstrument != null && Objects.equals(order.paymentInstrument.alias, instrument.alias)) {
                                order.paymentInstrument = null;
                            }
                            onPaymentComplete(withDeliveryTime, (PosBaseResponse) paymentResponse);
                        },
                        error -> onSubmitError((Throwable) error));
    }

    /**
     * The processor's response is not read; the order is redrawn and saved, and the instrument
     * list is shown again so the removed card disappears.
     */
    private void onPaymentComplete(boolean withDeliveryTime, PosBaseResponse paymentResponse) {
        final OrderDto orderDto = new OrderDto(order);
        view.showOrder(order);
        saveOrder(orderDto);
        if (withDeliveryTime) {
            view.notifyOrderChanged();
        }
        view.showPaymentInstruments();
        view.dismissDialog();
    }


    /**
     * Sends `bestTip` to the repository's points-spent call. On success the order is fetched again
     * for checkout and merged into the view object. The optional listener brackets the whole
     * exchange with `onStart` and `onFinish`.
     */
    @Override
    public void updateTip(Integer bestTip, OnOrderSavedListener onLoadListener) {
        if (onLoadListener != null) {
            onLoadListener.onStart();
        }

        orderRepository.updatePointsSpent(orderId, bestTip)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(res -> saveAndSubmit(onLoadListener, (PosBaseResponse) res),
                        throwable -> onSaveFailed(onLoadListener, (Throwable) throwable));
    }

    /**
     * The response of the points update is not read; only the order loaded afterwards updates the
     * view.
     */
    private void saveAndSubmit(OnOrderSavedListener onLoadListener, PosBaseResponse res) {
        orderRepository.loadOrderForCheckout(orderId)
                .subscribeOn(Schedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        savedOrder -> onOrderSavedSuccess(onLoadListener, (OrderDto) savedOrder),
                        th -> onSaveError(onLoadListener, (Throwable) th));
    }

    private void onOrderSavedSuccess(OnOrderSavedListener listener, OrderDto orderDto) {
        order.update(orderDto);
        view.dismissDialog();
        view.showOrder(order);
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void onSaveError(OnOrderSavedListener listener, Throwable th) {
        view.dismissDialog();
        view.showError(th);
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * When a listener is waiting, the value goes only to it and the order keeps and shows its
     * existing table number. Clearing the listener means the next value entered is saved to the
     * order.
     */
    @Override
    public void onTableNumberChanged(String newValue) {
        if (completionListener != null) {
            completionListener.onTableNumberChanged(newValue);
            completionListener = null;
            view.showTableNumber(order.getTableNumber(), true);
            return;
        }
        order.setTableNumber(newValue);
        saveOrder(new OrderDto(order));

    }

    /**
     * The store id of the local copy is read before the submit, so `onOrderUpdated` can tell
     * whether the server moved the order to another store. The subscription is tied to the view.
     */
    private void saveOrder(OrderDto orderDto) {
        view.setLoading(Boolean.TRUE);

        OrderDto localOrder = orderRepository.cloneOrderOrGet(orderDto.orderId, false);
        String oldStoreId = localOrder != null ? localOrder.getStoreId() : null;
        view.addSubscription(orderRepository
                .submitOrder(orderDto, true)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(result -> onOrderUpdated(oldStoreId, (OrderDto) result)
                        , error -> handleOrderError((Throwable) error)));
    }

    /**
     * Drops a payment type the returned store does not offer for the returned order type before
     * copying the result into the view object. With no order loaded, it only ends the loading
     * state.
     */
    private void onOrderUpdated(String oldStoreId, OrderDto result) {
        if (!isPaymentSupported(result.paymentType, result.orderType, result.store)) {
            result.paymentType = OrderDto.PaymentType.UNKNOWN;
            result.paymentInstrument = null;
        }
        if (order == null) {
            view.setLoading(Boolean.FALSE);
            return;
        }
        order.paymentType = result.paymentType;
        order.paymentInstrument = result.paymentInstrument;
        view.setLoading(Boolean.FALSE);
        order.errorType = null;
        order.update(result);
        view.showOrder(order);
        // With no local copy, `oldStoreId` is null, so the ids always differ here. `storeId` then
        // follows the result, and `SECOND_EVENT_ID` is posted with the new order and the old id.
        if (!order.store.id.equals(oldStoreId)) {
            storeId = result.store.id;
            NotificationCenter.getInstance().postNotification(NotificationCenter.SECOND_EVENT_ID, result, oldStoreId);
        }
    }


    /**
     * Failed submits are logged and marked on the order itself; no error popup is shown on any
     * path. With no order loaded, only the loading state ends.
     */
    private void handleOrderError(Throwable th) {
        AppLogger.logException(th);

        view.setLoading(Boolean.FALSE);
        if (order == null) {
            return;
        }
        if (th instanceof PosErrorContainer) {
            PosErrorContainer posError = (PosErrorContainer) th;
            // In a multi-store tenant, an unsupported order type clears the store-changed flag.
            // The code then falls through and the order still ends up with UNEXPECTED_ERROR unless
            // the same container also holds one of the two errors below.
            if (posError.hasError(PosErrorType.ORDER_TYPE_NOT_SUPPORTED) &&
                    Application.getSharedComponent().tenantManager().isMultiStore()) {
                order.storeChanged = Boolean.FALSE;
                view.showOrder(order);
            }
            // The order keeps the type from the container's `getError()`, so the order view can
            // show it in place.
            if (posError.hasError(PosErrorType.MIN_DELIVERY_AMOUNT) || posError.hasError(PosErrorType.ADDRESS_NOT_IN_DELIVERY_ZONE)) {
                order.errorType = posError.getError().getType();
                // in this case message will be shown inside order view
                // so we shouldn't show error popup
                view.showOrder(order);
                return;
            }
        }
        order.errorType = PosErrorType.UNEXPECTED_ERROR;
        view.showOrder(order);
    }

    /**
     * Gets the tenant id and uses it as the store id when none was given. It then looks up the
     * order for that store and adopts the found order's ids, and `checkAddress` decides the next
     * screen. Any failure shows the menu.
     */
    @Override
    public void loadStores(final boolean deliveryTimeNeeded) {
        Application.getSharedComponent().tenantManager().getTenantId()
                .doOnSuccess(id -> setStoreIdIfEmpty((String) id))
                .flatMap(id -> fetchOrderForEdit((String) id))
                .doOnSuccess(found -> onOrderFound((OrderDto) found))
                .subscribe(found -> checkAddress(deliveryTimeNeeded, (OrderDto) found),
                        error -> onStoreError((Throwable) error));
    }

    /**
     * Adjusts the order to the store's service types, then emits it. An order type the store lacks
     * is replaced by the first service type's type; an empty list leaves it unchanged. Example: a
     * TAKE_OUT order with MOBILE at a store offering only DELIVERY [MOBILE] becomes DELIVERY and
     * keeps MOBILE.
     */
    private static void applyOrderTypeAndPayment(OrderDto orderDto, List<ServiceTypeDto> serviceTypeDtos, ValueEmitter emitter) {
        OrderDto.OrderType selectedOrderType = orderDto.orderType;
        boolean hasMatchingOrderType = serviceTypeDtos
                .stream()
                .anyMatch(item -> matchesOrderType(selectedOrderType, item));

        if (!hasMatchingOrderType) {
            serviceTypeDtos
                    .stream()
                    .findFirst()
                    .ifPresent(item -> setOrderType(orderDto, item));
        }

        // A null payment type is left alone. A non-null one not offered by any service type of the
        // possibly changed order type becomes UNKNOWN and loses its instrument.
        OrderDto.PaymentType selectedPaymentType = orderDto.paymentType;
        if (selectedPaymentType != null) {
            boolean hasMatchingPaymentType = serviceTypeDtos
                    .stream()
                    .filter(item -> matchesOrderTypeFor(orderDto, item))
                    .flatMap(item -> streamPaymentTypes(item))
                    .anyMatch(item -> paymentTypeMatches(selectedPaymentType, item));

            if (!hasMatchingPaymentType) {
                orderDto.paymentType = OrderDto.PaymentType.UNKNOWN;
                orderDto.paymentInstrument = null;
            }
        }

        emitter.onSuccess(orderDto);
    }

    /**
     * A missing order clears `orderId` but keeps `storeId`. A found order sets `orderId`, and sets
     * `storeId` only when the order names a store.
     */
    private void onOrderFound(OrderDto orderDto) {
        if (orderDto != null) {
            orderId = orderDto.orderId;
            String foundStoreId = orderDto.getStoreId();
            if (foundStoreId != null) {
                storeId = foundStoreId;
            }
        } else {
            orderId = null;
        }
    }

    private static Stream<SupportedPaymentTypeDto> streamPaymentTypes(ServiceTypeDto item) {
        return item.paymentTypes.stream();
    }

    /**
     * The third argument is true when the tenant id came back empty.
     */
    private Deferred fetchOrderForEdit(String activeTenantId) {
        return orderRepository.findOrderForStore(orderId, storeId, TextUtils.isEmpty(activeTenantId));
    }

    private void onStoreError(Throwable th) {
        view.showMenu();
    }

    /**
     * The argument is ignored; the tenant is loaded with the flag true.
     */
    private static Deferred loadSession(Object it) {
        return Application.getSharedComponent().tenantManager().getTenant(true);
    }

    /**
     * Loads the store with the given id from the store repository; `onSelectStoreRequested` passes
     * the tenant id here.
     */
    private static Deferred loadTenant(String it) {
        return Application.getSharedComponent().storeRepository().getStore(it);
    }

    private static boolean matchesOrderType(OrderDto.OrderType orderType, ServiceTypeDto item) {
        return item.orderType == orderType;
    }

    private static void setOrderType(OrderDto orderDto, ServiceTypeDto item) {
        orderDto.orderType = item.orderType;
    }

    private static boolean matchesOrderTypeFor(OrderDto orderDto, ServiceTypeDto item) {
        return item.orderType == orderDto.orderType;
    }

    private static boolean paymentTypeMatches(OrderDto.PaymentType paymentType, SupportedPaymentTypeDto item) {
        return item.paymentType.equals(paymentType);
    }

    private static StoreFullDto getStore(OrderDto res) {
        return res.store;
    }

    private static List getFloorPlans(StoreFullDto store) {
        return store.floorPlans;
    }

    private void setStoreIdIfEmpty(String it) {
        if (TextUtils.isEmpty(storeId)) {
            storeId = it;
        }
    }

    private static Boolean isStoreAvailable(OrderDto response) {
        return response.store.isOpen();
    }

    /**
     * In `loadOrderForPayment` the flag is whether the store is open: an open store gets the
     * checkout load, a closed one the plain load.
     */
    private Deferred loadOrderOrCurrent(Boolean shouldClearCoupon) {
        return shouldClearCoupon.booleanValue() ? orderRepository.loadOrderForCheckout(orderId) : orderRepository.loadOrderAsync(orderId);
    }

    private static Boolean isStoreOpen(OrderDto res) {
        return res.store.isOpen();
    }


    /**
     * Asks the store's processor to remove the instrument, passing the store id and the processor
     * hash.
     */
    private static Deferred payWithInstrument(PaymentInstrument instrument, StoreFullDto value) {
        return value.getPaymentProcessor().removeInstrument(instrument, value.id, value.paymentProcessorHash);
    }

    /**
     * Only the view object changes; nothing is saved.
     */
    @Override
    public void setLegalAgreementChecked(boolean isChecked) {
        AppLogger.info("set legalAgreementIsChecked " + isChecked);
        order.legalAgreementIsChecked = isChecked;
        view.showOrder(order);
    }

    /**
     * Signed-in customers close the order screen to go on; signed-out ones are sent to login.
     */
    @Override
    public void onStartCheckout() {
        if (PosAccount.isLogged()) {
            startCheckout();
        } else {
            view.showLogin();
        }
    }

    private void startCheckout() {
        view.closeOrder();
    }

    /**
     * The result is read as a list response of compact zones, which are converted with the flag
     * true.
     */
    private void onAddressesLoaded(PosBaseResponse response) {
        showAddressDialog(CompactDeliveryZoneDto.toDeliveryZones(((ListResponse) response.result).results, true));
    }

    /**
     * The tenant's web key is sent only when the freshly loaded tenant is the order store's
     * tenant; otherwise it is null. The order's delivery time goes with the request.
     */
    private Deferred fetchDeliveryZones(TenantLessDto tenant, TenantFullDto tenantFullDto) {
        String webKey = (tenantFullDto != null && Objects.equals(tenantFullDto.tenantId, tenant.tenantId)) ? tenantFullDto.getWebKey() : null;
        return Application.getSharedComponent().getStoreApi()
                .getTenantDeliveryZones2(new TenantDeliveryZonesRequestDto(tenant.tenantId, order.deliveryTime, webKey));
    }

    /**
     * Appends to `actionItems`, so the caller must reset it first, as `onAddressRequested` does.
     * Each saved address is enabled only when some zone contains its location, and the last row
     * adds a new address.
     */
    private void showAddressDialog(List<DeliveryZoneDto> tenantZones) {
        for (final Address2 address : addresses) {
            DeliveryZoneDto matchingZone = DeliveryZoneDto.findZone(address.getLocation(), tenantZones);
            boolean isInZone = matchingZone != null;
            OrderListItem item = new OrderListItem(DateFormatter.formatAddress(address),
                    action -> onAddressSelected(isInZone, address, (DialogInterface) action),
                    OrderListItem.OrderItemType.ADDRESS);
            item.setIcon(R.drawable.ic_location);
            // A disabled row still reacts to taps with a toast, and `onOptionClicked` keeps the
            // dialog open for it.
            item.enabled = isInZone;
            item.editable = isInZone;
            actionItems.add(item);
        }
        actionItems.add(new OrderListItem(Application.getInstance().getString(R.string.add_address)
                , action -> onAddNewAddress(tenantZones, (DialogInterface) action)
                , OrderListItem.OrderItemType.ADD_ADDRESS));

        Analytics.logFunnelStep(FunnelStep.FUNNEL_STEP_ADDRESS);
        view.showOptions(actionItems);
    }

    /**
     * The add-address screen gets the store's country code, or null when the store has no address,
     * plus the zones used to judge the new address.
     */
    private void onAddNewAddress(List<DeliveryZoneDto> deliveryZones, DialogInterface action) {
        AddNewAddressParams props = new AddNewAddressParams();
        AddressDto storeAddr = order.store.address;
        props.countryCode = storeAddr != null ? storeAddr.countryCode : null;
        props.deliveryZones = deliveryZones;
        view.openAddNewAddress(props);
    }

    /**
     * Tapping an address outside every zone only shows a toast; the order is not changed.
     */
    private void onAddressSelected(boolean isInZone, Address2 selectedAddress, DialogInterface action) {
        if (isInZone) {
            onDeliveryAddressSelected(selectedAddress);
        } else {
            Toasts.showToast(R.string.address_not_in_delivery_zone_title);
        }
    }

    /**
     * Starts a fresh row list. A store whose tenant has neither tenant nor shared delivery zones
     * uses the store's own zones at once. Otherwise the tenant is loaded, its zones are fetched
     * for the order's time, and the rows are built on the main thread.
     */
    @Override
    public void onAddressRequested() {
        actionItems = new ArrayList<>();
        TenantLessDto selectedTenant = order.store.tenant;
        if (!selectedTenant.hasTenantDeliveryZones() && !selectedTenant.hasSharedDeliveryZones()) {
            showAddressDialog(order.store.getDeliveryZones());
            return;
        }
        view.addSubscription(orderHelper.toDeferred("onAddressClicked")
                .flatMap(o -> loadSession(o))
                .flatMap(tenant -> fetchDeliveryZones(selectedTenant, (TenantFullDto) tenant))
                .doAfterTerminate(() -> logFunnelError("onAddressClicked"))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onAddressesLoaded((PosBaseResponse) response),
                        error -> handleError((Throwable) error)));
    }

    private void logFunnelError(String operation) {
        orderHelper.markFinished(operation);
    }

    /**
     * Sets `changeFrom` on the order from the argument and submits it. The view object is merged
     * with the sent copy at once, before the server replies.
     */
    @Override
    public void onTipChanged(BigDecimal changeFrom) {
        order.changeFrom = changeFrom;
        OrderDto orderDto = new OrderDto(order);
        saveOrder(orderDto);
        updateOrderVo(orderDto);
        view.showOrder(order);
    }

    private void handleError(Throwable th) {
        AppLogger.logException(th);
        view.showError(th);
    }

    /**
     * With a loaded order, the address goes on the view object and is added to `addresses` when
     * its id is not yet there. Without one, only the local copy's address id is set. Either way
     * the order is submitted and `onAddressSaved` follows.
     */
    @Override
    public void onDeliveryAddressSelected(Address2 newAddress) {
        OrderDto orderDto;
        if (order != null) {
            order.deliveryAddress = newAddress.toAddressDto();
            boolean isExistingAddress = false;
            for (final Address2 address : addresses) {
                if (address.getId().equals(newAddress.getId())) {
                    isExistingAddress = true;
                    break;
                }
            }
            if (!isExistingAddress && addresses != null) {
                addresses.add(newAddress);
            }
            orderDto = new OrderDto(order);
            view.showOrder(order);
        } else {
            // Without a view object, the local copy must exist, since its address id is set
            // directly.
            orderDto = orderRepository.cloneOrderOrGet(orderId, false);
            orderDto.deliveryAddressId = newAddress.getId();
        }

        submitOrder(orderDto)
                .subscribe(res -> onAddressSaved((OrderDto) res),
                        error -> onHistoryError((Throwable) error));
    }

    /**
     * Runs after `onOrderSynced` has merged the answer. If the returned store offers MOBILE for
     * the order type, the first saved card is fetched and put on the view object without another
     * save (updateLocal false, persistChanges true).
     */
    private void onAddressSaved(OrderDto orderDto) {
        if (order == null) {
            return;
        }
        if (!isPaymentSupported(orderDto.paymentType, orderDto.orderType, orderDto.store)) {
            order.paymentType = OrderDto.PaymentType.UNKNOWN;
            order.paymentInstrument = null;
        }
        if (mapPaymentTypesToOrderTypes(orderDto.store, order).containsKey(OrderDto.PaymentType.MOBILE)) {
            createMobilePayment(orderDto, orderDto.store.id, false, true);
            view.showOrder(order);
        }
    }

    @Override
    public um.f_2 getOrderHistory() {
        // A loaded (draft) order is checked out on the server for the checkout screen; otherwise the
        // id is read as a history order, and a load error yields null after onLoadError has handled it.
        if (order != null) {
            return orderRepository.checkout(orderId)
                    .observeOn(RxSchedulers.mainThread())
                    .map(placed -> onCheckedOut((OrderDto) placed));
        }
        return orderRepository.getHistoryOrder(orderId)
                .map(detailedOrderDto -> new ShortHistoryOrderVo((HistoryDetailedOrderDto) detailedOrderDto))
                .onErrorReturn(error -> handleLoadError((Throwable) error));
    }

    /**
     * Merges the checked-out order into the view object and emits that object.
     */
    private OrderVo onCheckedOut(OrderDto orderDto) {
        order.update(orderDto);
        return order;
    }

    /**
     * Merges the refreshed order and makes its store the current one for the menu, passing null as
     * the second argument. It then logs the view and binds the order again.
     */
    private OrderVo onOrderRefreshed(OrderDto orderDto) {
        order.update(orderDto);
        MenuRepository.getInstance().setCurrentStore(order.store.id, null);
        Analytics.logOrderViewed(order);
        view.onOrderLoaded();
        view.bindOrder(order);
        return order;
    }

    /**
     * Picking a different type drops the delivery address; picking the same type keeps it. The
     * type is set before the store load, so `onOrderTypeSelected` works with the new type.
     */
    @Override
    public void onOrderTypeChanged(OrderDto.OrderType newType) {
        // Compares with `equals` on the current type, which must not be null.
        if (!order.orderType.equals(newType)) {
            order.deliveryAddress = null;
        }
        order.orderType = newType;
        loadStoreOrCurrent().subscribe(res -> onOrderTypeSelected(newType, (StoreFullDto) res)
                , err -> reportError((Throwable) err));
    }

    private void reportError(Throwable th) {
        view.showErrorDialog(th);
    }

    private Deferred loadDeliveryOptions(StoreFullDto storeFullDto) {
        // A store taking no online payments (no processor) has no saved cards to offer.
        Deferred saved = storeFullDto.getPaymentProcessor() != null
                ? storeFullDto.getPaymentProcessor().getInstruments(storeFullDto) : Deferred.just(null);
        return saved.map(validOptions -> filterPaymentTypes(storeFullDto, (List) validOptions));
    }


    /**
     * Checks the given order against the service types of the store it was loaded with.
     */
    private Deferred fetchServiceOptions(OrderDto order, StoreFullDto store) {
        return loadServiceTypes(order, store.serviceTypes);
    }

    /**
     * Tenant orders open the tenant's store picker, filtered by order type and time; other orders
     * open the given store directly.
     */
    @Override
    public void onStoreSelectedForTenant(String storeId, String storeName) {
        Analytics.logFunnelStep(FunnelStep.FUNNEL_STEP_ADDRESS);
        if (order != null && order.isTenantOrder()) {
            view.openStoreSelection(order.store.tenant.tenantId, order.orderType.filterValue, order.deliveryTime);
        } else {
            view.openStore(storeId, storeName);
        }
    }

    /**
     * The party size is only saved locally and merged into the view object; no server submit
     * happens.
     */
    @Override
    public void onPartySizeChanged(Integer newSize) {
        order.partySize = newSize;
        OrderDto orderDto = new OrderDto(order);
        orderRepository.saveOrderLocal(orderDto);
        updateOrderVo(orderDto);
        view.showOrder(order);
    }

    /**
     * Without a view object the change is logged and dropped.
     */
    private void updateOrderVo(OrderDto orderDto) {
        if (order == null) {
            AppLogger.error(LOG_TAG, "onOrderEditionDone: order vo is null");
            return;
        }
        order.update(orderDto);
    }

    /**
     * Emits the order after `applyOrderTypeAndPayment` has adjusted it in place.
     */
    private Deferred loadServiceTypes(OrderDto orderDto, List<ServiceTypeDto> serviceTypeDtos) {

        return Deferred.create(emitter -> applyOrderTypeAndPayment(orderDto, serviceTypeDtos, (ValueEmitter) emitter));
    }

    private List<PaymentInstrument> filterPaymentTypes(StoreFullDto storeFullDto, List<PaymentInstrument> newOption) {
        return filterPaymentInstruments(storeFullDto, newOption);
    }


    @Override
    public void onNoteRequested() {
        view.showNoteEditor(order.note);
    }

    /**
     * A non-empty item id edits that line's note in a local copy; an empty id edits the order's
     * note. Both are saved locally only, never submitted from here.
     */
    @Override
    public void onNotesEditionDone(String text, String orderItemId) {
        if (!TextUtils.isEmpty(orderItemId)) {
            AppLogger.info(LOG_TAG, "onNotesEditionDone: for item");
            OrderDto orderDto = orderRepository.cloneOrderOrGet(orderId, false);
            OrderItem itemToEdit = orderDto.findItem(orderItemId);
            // A note for a line no longer in the order is logged and dropped.
            if (itemToEdit == null) {
                AppLogger.error(LOG_TAG, String.format("can't update note: order item with id %s not found", orderItemId));
                return;
            }
            itemToEdit.note = text;
            orderRepository.saveOrderLocal(orderDto);
            view.notifyOrderChanged();
        } else {
            AppLogger.info(LOG_TAG, "onNotesEditionDone: for order");
            order.note = text;
            OrderDto orderDto = new OrderDto(order);
            orderRepository.saveOrderLocal(orderDto);
            updateOrderVo(orderDto);
            view.showOrder(order);
        }
    }

    /**
     * Clears the row list, then opens the table picker only for orders that allow table selection.
     * It passes the current table id, or null, and the floor plan id.
     */
    @Override
    public void onTableSelectionRequested() {
        actionItems = new ArrayList<>();

        if (order.isTableSelectable()) {
            Analytics.logFunnelStep(FunnelStep.FUNNEL_STEP_TABLE);
            view.showTableSelection(order.table != null ? order.table.tableId : null, order.getFloorPlanId());
        }
    }

    @Override
    public String setOrderId(String orderId) {
        this.orderId = orderId;
        return orderId;
    }

    /**
     * Loads the store named by the tenant id on the io scheduler and keeps its enabled order
     * types.
     */
    @Override
    public void onSelectStoreRequested() {
        Application.getSharedComponent().tenantManager().getTenantId()
                .flatMap(id -> loadTenant((String) id))
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(store -> applyServiceTypes((StoreFullDto) store),
                        error -> onServiceTypesError((Throwable) error));
    }

    /**
     * A failure leaves no order types to offer.
     */
    private void onServiceTypesError(Throwable th) {
        Log.e("ActivityPresenter", "Failed to fetch main store service types", th);
        serviceOrderTypes = Collections.emptyList();
    }

    /**
     * Opens the menu with a copy of the order as it stands and its store.
     */
    @Override
    public void onDeliveryTimeNeeded() {
        OrderDto orderDto = new OrderDto(order);
        loadStoreOrCurrent()
                .consume(store ->
                        notifyStoreChanged(orderDto, (StoreFullDto) store));
    }

    /**
     * The time is "now" plus the chosen delay: a delay of 900000 ms picked at 12:00 gives 12:15.
     * It is submitted and drawn at once.
     */
    private void onDelayedTimeSelected(DelayTime delayTime, DialogInterface dialog) {
        Calendar deliveryTime = Calendar.getInstance();
        deliveryTime.setTimeInMillis(System.currentTimeMillis() + delayTime.getDelayAmountMs());
        order.deliveryTime = deliveryTime.getTime();
        saveOrder(new OrderDto(order));
        view.showOrder(order);
    }

    /**
     * Opens the picker with the time of the local copy captured when the options were built, under
     * the takeout title.
     */
    private void onTakeoutTimeChanged(OrderDto order, DialogInterface dialog) {
        view.showDateTimePicker(order.deliveryTime, view.getString(R.string.takeout_time), false);
    }

    /**
     * Lines that are not editable are ignored. Otherwise the store and the line's menu item are
     * loaded, and the item editor opens with both.
     */
    @Override
    public void onItemSelected(OrderItem item, TenantFullDto store) {
        if (!item.isEditable()) {
            return;
        }

        loadStoreOrCurrent()
                .flatMap(s -> loadMenuItem(store, item, (StoreFullDto) s))
                .subscribe(res -> addItemToOrder(item, (Pair) res), error -> showError((Throwable) error));
    }

    private void addItemToOrder(OrderItem itemToEdit, Pair result) {
        view.openItemEditor(itemToEdit, (StoreFullDto) result.first, (MenuItemDto) result.second);
    }

    /**
     * Outside white-label builds, the tenant's bit settings are copied onto the store's tenant.
     * With an order loaded, the store here is `order.store` itself, so the order's store changes
     * too.
     */
    private static Deferred loadMenuItem(TenantFullDto tenant, OrderItem it, StoreFullDto storeFullDto) {
        if (!CertificateUtils.isWhiteLabel()) {
            storeFullDto.tenant.bitSettings = tenant.bitSettings;
        }
        return MenuRepository.getInstance()
                .getMenuItem(storeFullDto.id, it.menuItemId)
                .map(menuItem -> pairOf(storeFullDto, (MenuItemDto) menuItem));
    }

    private static Pair pairOf(StoreFullDto storeFullDto, MenuItemDto menuItem) {
        return Pair.create(storeFullDto, menuItem);
    }

    private static ProfileDto profileOf(ProfileResponse it) {
        return it.result;
    }

    /**
     * The contact counts as verified only with a phone that is confirmed and a verified device.
     * `handleSubmitError` opens contact verification for a `PosException` of this type.
     */
    private static Deferred verifyContact(OrderVo orderVo, ProfileDto profileDto) {
        if (profileDto.getPhone() == null ||
                !profileDto.getPhone().isConfirmed ||
                !profileDto.isDeviceVerified) {
            throw new PosException(PosErrorType.CONTACT_NOT_VERIFIED);
        } else {
            return Deferred.just(orderVo);
        }
    }

    /**
     * The error is handled by `onOrderError`, and the chain emits null instead of failing.
     */
    private ShortHistoryOrderVo handleLoadError(Throwable th) {
        onOrderError(th);
        return null;
    }

    @Override
    public DialogInterface.OnClickListener createOptionClickListener() {
        return this::onOptionClicked;
    }

    /**
     * Looks up the row by the clicked position and runs its action. The dialog closes for enabled
     * rows or when no row is found, so a disabled address row shows its toast and stays open.
     */
    private void onOptionClicked(DialogInterface dialog, int which) {
        List<OrderListItem> actions = this.actionItems;
        final OrderListItem clickedOption = actions != null ? actions.get(which) : null;

        if (clickedOption != null) {
            ItemKind itemKind = clickedOption.getKind();
            if (itemKind != null) {
                itemKind.call(dialog);
            }
        }

        if (clickedOption == null || clickedOption.enabled) {
            dialog.dismiss();
        }
    }

    /**
     * The ingredient ids go on the view object, which is drawn, submitted and reported as changed.
     */
    @Override
    public void onIngredientsChanged(List<String> ingredientHashIds) {
        order.setIngredientHashIds(ingredientHashIds);
        OrderDto orderDto = new OrderDto(order);
        view.showOrder(order);
        saveOrder(orderDto);
        view.notifyOrderChanged();
    }

    /**
     * Only the table is stored; the floor plan argument is not used.
     */
    @Override
    public void onTableSelected(FloorPlanListener floorPlanVo, TableDto tableVo) {
        order.table = tableVo;
        OrderDto orderDto = new OrderDto(order);
        view.showOrder(order);
        saveOrder(orderDto);
        view.notifyOrderChanged();
    }

    private void showError(Throwable th) {
        view.showError(th);
    }

    /**
     * Loads the profile, takes its result, and goes on with the same view object only when the
     * contact is verified.
     */
    private static Deferred loadOrderProfile(OrderVo orderVo) {
        return Application.getSharedComponent().profileRepository().getProfile()
                .map(response -> profileOf((ProfileResponse) response))
                .flatMap(o -> verifyContact(orderVo, (ProfileDto) o));
    }

    /**
     * Builds the copy from the presenter's order, not the emitted one. Only PAY submits it to the
     * server first (with the flag false); other actions pass the copy on unsent.
     */
    private Deferred prepareOrderForAction(OrderVo.Action action, OrderVo orderVo) {
        OrderDto orderDto = new OrderDto(order);
        if (action == OrderVo.Action.PAY) {
            return orderRepository.submitOrder(orderDto, false);
        }
        return Deferred.just(orderDto);
    }

    /**
     * PAY opens payment for the order id with its current instrument; any other carried-on action
     * confirms the order.
     */
    private void onOrderSubmitted(OrderVo.Action action, OrderDto orderDto) {
        view.setLoading(Boolean.FALSE);
        if (action == OrderVo.Action.PAY) {
            view.openPayment(this.order.orderId, this.order.paymentInstrument);
        } else {
            view.onOrderConfirmed();
        }
    }

    /**
     * Sorts submit failures by kind. Items no longer on the menu clear the order's lines and close
     * the screen. A contact not verified keeps the screen open with a notice or with the
     * verification step. Every other failure closes the screen, showing the store-closed notice or
     * the error first, except INVALID_ORDER_STATUS, which closes silently.
     */
    private void handleSubmitError(Throwable th) {
        view.setLoading(Boolean.FALSE);
        // Checked first, so it wins over any error codes.
        if (th instanceof OrderItemsInvalidException) {
            orderRepository.clearOrderItems(orderId);
            view.closeOrder();
        } else if (th instanceof PosErrorContainer) {
            PosErrorContainer error = (PosErrorContainer) th;
            if (error.hasError(PosErrorType.CONTACT_NOT_VERIFIED)) {
                view.showContactNotVerified();
            } else if (error.hasError(PosErrorType.STORE_CLOSED)) {
                view.showStoreClosed(order.store);
                view.closeOrder();
            } else if (error.hasError(PosErrorType.INVALID_ORDER_STATUS)) {
                view.closeOrder();
            } else {
                view.showError(th);
                view.closeOrder();
            }
        } else if (th instanceof PosException) {
            // A `PosException` of type CONTACT_NOT_VERIFIED, as thrown by `verifyContact`, opens
            // verification and leaves the order open.
            PosException expire = (PosException) th;
            if (expire.getErrorType() != null && expire.getErrorType() == PosErrorType.CONTACT_NOT_VERIFIED) {
                view.showContactVerification();
            } else {
                view.showError(th);
                view.closeOrder();
            }
        } else {
            view.showError(th);
            view.closeOrder();
        }
    }

    /**
     * Submits like `saveOrder`, but hands the chain back for the caller to subscribe to and skips
     * store-change detection. Errors are marked inline by `showOrderError` and still reach the
     * caller's error callback.
     */
    private Deferred submitOrder(OrderDto orderDto) {
        view.setLoading(Boolean.TRUE);
        return orderRepository.submitOrder(orderDto, true)
                .observeOn(RxSchedulers.mainThread())
                .doOnSuccess(result -> onOrderSynced((OrderDto) result))
                .doOnError(error -> showOrderError((Throwable) error));
    }

    /**
     * Copies payment, clears the error and merges the answer like `onOrderUpdated`, but without
     * the payment-support check or the store-change notification.
     */
    private void onOrderSynced(OrderDto orderDto) {
        if (order == null) {
            view.setLoading(Boolean.FALSE);
            return;
        }
        order.paymentType = orderDto.paymentType;
        order.paymentInstrument = orderDto.paymentInstrument;
        view.setLoading(Boolean.FALSE);
        order.errorType = null;
        order.update(orderDto);
        view.showOrder(order);
    }

    /**
     * Shares `handleOrderError`'s handling of minimum amount and delivery zone, without logging or
     * the order-type branch.
     */
    private void showOrderError(Throwable th) {
        view.setLoading(Boolean.FALSE);
        if (order == null) {
            return;
        }

        if (th instanceof PosErrorContainer) {
            PosErrorContainer posError = (PosErrorContainer) th;
            if (posError.hasError(PosErrorType.MIN_DELIVERY_AMOUNT) || posError.hasError(PosErrorType.ADDRESS_NOT_IN_DELIVERY_ZONE)) {
                order.errorType = posError.getError().getType();
                // in this case message will be shown inside order view
                // so we shouldn't show error popup
                view.showOrder(order);
                return;
            }
        }
        order.errorType = PosErrorType.UNEXPECTED_ERROR;
        view.showOrder(order);
    }

    /**
     * Only ordinals 5 and 7 come back to `onMainActionClicked` for submitting. Every other handled
     * ordinal opens the step still to fill in (store, time, address, table, party size, note,
     * payment, vehicle, details) or reports the store closed, and returns null. Unlisted ordinals
     * do nothing.
     */
    private OrderVo.Action handleOrderAction(OrderVo orderVo) {
        OrderVo.Action action = orderVo.getAction();
        // cases are ordinals of OrderVo.Action
        switch (action.ordinal()) {
            case 14: {
                StoreLessDto store = orderVo.store;
                onStoreSelectedForTenant(store.id, store.name);
                break;
            }
            case 11:
                onDeliveryTimeRequested();
                break;
            case 15:
                onAddressRequested();
                break;
            case 1:
                view.showStoreClosed(orderVo.store);
                view.closeOrder();
                break;
            case 12:
                onTableSelectionRequested();
                break;
            case 13:
                onPartySizeRequested();
                break;
            case 16:
                onNoteRequested();
                break;
            case 9:
                onPaymentInfoRequested();
                break;
            case 10:
                onVehicleRequested();
                break;
            case 6:
                onDeliveryTimeNeeded();
                break;
            case 18:
                view.showOrderDetails();
                break;
            case 5:
            case 7:
                return action;
            default:
                break;
        }
        return null;
    }

    /**
     * Emits the order when the order model finds none of its items missing from the store's
     * current menu.
     */
    private Deferred validateOrderItems(OrderVo orderVo) {
        return MenuRepository.getInstance().getMenuItems(orderVo.store.id)
                .flatMap(items -> checkInvalidItems(orderVo, (List) items));
    }

    /**
     * Fails with the ids of every line not found among the menu items, which `handleSubmitError`
     * turns into clearing the lines and closing.
     */
    private static Deferred checkInvalidItems(OrderVo orderVo, List items) {
        List<String> invalidItemIds = Application.getSharedComponent().getOrderModel().findInvalidItemIds(items, orderVo.orderId);
        if (invalidItemIds.isEmpty()) {
            return Deferred.just(orderVo);
        }
        return Deferred.error(new OrderItemsInvalidException(invalidItemIds));
    }

    /**
     * Loading starts at once and ends here when there is no order, no order id, or an action that
     * only opened a step. Example: if a line has left the menu, validation fails and
     * `handleSubmitError` clears the lines and closes.
     */
    @Override
    public void onMainActionClicked() {
        view.setLoading(Boolean.TRUE);
        if (order != null && order.orderId != null) {
            OrderVo.Action action = handleOrderAction(order);
            if (action == null) {
                view.setLoading(Boolean.FALSE);
                return;
            }
            // The order is validated against the menu first, then the contact is checked, then the
            // order is prepared, so an unverified contact never reaches the server submit.
            validateOrderItems(order)
                    .flatMap(vo -> loadOrderProfile((OrderVo) vo))
                    .flatMap(vo -> prepareOrderForAction(action, (OrderVo) vo))
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(dto -> onOrderSubmitted(action, (OrderDto) dto),
                            error -> handleSubmitError((Throwable) error));
            return;
        }
        view.setLoading(Boolean.FALSE);
    }

    @Override
    public void onNotification(int id, Object... args) {
        if (id == NotificationCenter.FIRST_EVENT_ID) {
            ((OrderDto) args[0]).orderId.equals(orderId);
        }
    }

    /**
     * A loaded order is fetched again for checkout and bound anew; before the first load the
     * order is looked up as on creation.
     */
    @Override
    public void onOrderRefresh() {
        if (order == null) {
            loadStores(false);
            return;
        }
        // Loading ends only on success; a failure goes to `onOrderError`, which closes the screen
        // unless the contact is not verified.
        view.setLoading(Boolean.TRUE);
        view.addSubscription(orderRepository.loadOrderForCheckout(orderId)
                .observeOn(RxSchedulers.mainThread())
                .map(refreshed -> onOrderRefreshed((OrderDto) refreshed))
                .subscribe(refreshed -> view.setLoading(Boolean.FALSE),
                        error -> onOrderError((Throwable) error)));
    }

    /** The order as its store is loaded with it, with the customer's profile (see loadStoreForOrder). */
    @Override
    public um.f_2 loadStoreForItem(OrderDto orderDto) {
        return (um.f_2) loadStoreForOrder(orderDto);
    }

    /** Fetches the current order again and emits it; the presenter keeps it (see getOrderHistory). */
    @Override
    public um.f_2 loadOrderStatus() {
        return getOrderHistory();
    }

    /**
     * Emits the order when all its items are still on the store's menu, else fails with
     * OrderItemsInvalidException; null while no order is loaded.
     */
    @Override
    public um.f_2 validateOrder(com.mirotra.customer.core.common.network.errors.ErrorMapper error) {
        return order != null ? (um.f_2) validateOrderItems(order) : null;
    }

    /** The store's floor plans (see loadFloorPlans). */
    @Override
    @SuppressWarnings("unchecked")
    public Deferred<List<com.mirotra.customer.core.common.network.dtos.FloorPlanDto>> getFloorPlans() {
        return loadFloorPlans();
    }

    /** The reservations around the order's time, by floor plan (see loadAvailableTables). */
    @Override
    @SuppressWarnings("unchecked")
    public Deferred<Map<String, List<com.mirotra.customer.core.order.network.dtos.ReservationDto>>> getReservations() {
        return loadAvailableTables();
    }

    @Override
    public void onAddressSelected(Address2 address) {
        onDeliveryAddressSelected(address);
    }

    /**
     * The address stores are looked for around: the order's delivery address, else the
     * customer's current location.
     */
    @Override
    public Deferred getStoreSource() {
        if (order != null && order.deliveryAddress != null) {
            return Deferred.just(order.deliveryAddress);
        }
        return getCurrentLocationAddress();
    }

    @Override
    public void setLoading(boolean loading) {
        view.setLoading(loading);
    }

    /**
     * Without a loaded order, payment opens with no instrument.
     */
    @Override
    public void openPayment() {
        view.openPayment(orderId, order != null ? order.paymentInstrument : null);
    }

    @Override
    public void onReservationRequested() {
        view.showDateTimePicker(getReservationDate(), view.getString(R.string.reservation_time), true);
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
    public String getStoreId() {
        return storeId;
    }

    /**
     * Loads the store, lists its payment options with saved cards for the current order type, and
     * delivers them on the main thread.
     */
    @Override
    public um.f_2 getInstruments() {
        return loadStoreOrCurrent()
                .flatMap(store -> loadDeliveryOptions((StoreFullDto) store))
                .observeOn(RxSchedulers.mainThread());
    }

    /**
     * Deletes the order on the server and closes the screen only after that succeeds; a failure
     * shows an error dialog.
     */
    @Override
    public void clearOrderItems() {
        orderRepository.deleteOrderRemote(orderId)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(done -> view.close(), error -> reportError((Throwable) error));
    }

    /**
     * Walks the store's supported types in order and keeps those offered for the current order
     * type. Example: with the store supporting [UNKNOWN, MOBILE], the type offering only MOBILE,
     * mobile payments enabled, a processor hash and two saved cards, the result is [MOBILE, card
     * 1, card 2].
     */
    private List<PaymentInstrument> filterPaymentInstruments(StoreFullDto storeFullDto, List<PaymentInstrument> newOption) {
        List<PaymentInstrument> validOptions = new ArrayList<>();
        List<OrderDto.PaymentType> paymentTypes = getPaymentTypes(storeFullDto);
        for (SupportedPaymentTypeDto paymentTypeDto : storeFullDto.supportedPaymentTypes) {
            if (!paymentTypes.contains(paymentTypeDto.paymentType))
                continue;
            // MOBILE is offered only when the processor allows mobile payments and the store has a
            // processor hash. Its saved cards then follow the generic entry, so dropping MOBILE
            // drops them too.
            if (paymentTypeDto.paymentType == OrderDto.PaymentType.MOBILE) {
                if (!storeFullDto.getPaymentProcessor().config.mobilePaymentsDisabled && !TextUtils.isEmpty(storeFullDto.paymentProcessorHash)) {
                    validOptions.add(PaymentInstrument.create(paymentTypeDto.paymentType,
                            storeFullDto.paymentProcessorType));
                    if (newOption != null) {
                        validOptions.addAll(newOption);
                    }
                }
            } else {
                validOptions.add(PaymentInstrument.create(paymentTypeDto.paymentType,
                        storeFullDto.paymentProcessorType));
            }
        }
        return validOptions;
    }

    @Override
    public void onPaymentInfoRequested() {
        Analytics.logFunnelStep(FunnelStep.FUNNEL_STEP_PAYMENT_INFO);
        view.showPaymentInstruments();

    }

    /**
     * Loads the order once to read whether its store is open, then loads it again whatever the
     * answer. The profile and store are then fetched together, and `buildOrderWithError` makes the
     * result the presenter's order.
     */
    @Override
    public Deferred loadOrder(PosErrorType errorType) {
        return orderRepository.loadOrderAsync(orderId)
                .map(loaded -> isStoreAvailable((OrderDto) loaded))
                .flatMap(available -> reloadOrder((Boolean) available))
                .flatMap(loaded -> loadOrderWithError(errorType, (OrderDto) loaded));
    }

    /**
     * An open store gets the order loaded for checkout, a closed one the plain load; the view
     * object is then built from the profile and store.
     */
    @Override
    public Deferred loadOrderForPayment() {
        return orderRepository.loadOrderAsync(orderId)
                .map(loaded -> isStoreOpen((OrderDto) loaded))
                .flatMap(open -> loadOrderOrCurrent((Boolean) open))
                .flatMap(loaded -> loadStoreForOrder((OrderDto) loaded));
    }

    /**
     * The profile and the order's store are fetched together; the result is built only when both
     * arrive.
     */
    private Deferred loadOrderWithError(PosErrorType errorType, OrderDto orderDto) {
        return Deferred.zip(loadProfile(), Application.getSharedComponent().storeRepository().getStore(orderDto.getStoreId()),
                (profile, store) -> buildOrderWithError(orderDto, errorType, (ProfileDto) profile, (StoreFullDto) store));
    }

    private Deferred loadStoreForOrder(OrderDto orderDto) {
        return Deferred.zip(loadProfile(), Application.getSharedComponent().storeRepository().getStore(orderDto.getStoreId()),
                (profile, store) -> buildOrderFromDto(orderDto, (ProfileDto) profile, (StoreFullDto) store));
    }

    /** Signed out there is no profile to load: the cart goes on without one (onStartCheckout asks to sign in). */
    private Deferred loadProfile() {
        if (!PosAccount.isLogged()) {
            return Deferred.just(new ProfileDto());
        }
        return Application.getSharedComponent().getProfileRepository().loadProfile(true);
    }

    /**
     * One of the two places where `order` is assigned. The ids follow the built view object, and
     * the error type is set again on top of what the factory received.
     */
    private OrderVo buildOrderWithError(OrderDto orderDto, PosErrorType errorType, ProfileDto profile, StoreFullDto store) {
        OrderVo orderVo = clearPastDeliveryTime(createOrderVo(orderDto, profile, store, customerId, errorType));
        order = orderVo;
        orderVo.errorType = errorType;
        storeId = orderVo.store.id;
        orderId = orderVo.orderId;
        return orderVo;
    }

    /**
     * Same as `buildOrderWithError` but with no error type.
     */
    private OrderVo buildOrderFromDto(OrderDto orderDto, ProfileDto profile, StoreFullDto store) {
        OrderVo orderVo = clearPastDeliveryTime(createOrderVo(orderDto, profile, store, customerId, null));
        order = orderVo;
        storeId = orderVo.store.id;
        orderId = orderVo.orderId;
        return orderVo;
    }

    /**
     * The factory builds the view object. The saved addresses are then replaced by the profile's,
     * or by an empty list when the profile has none.
     */
    private OrderVo createOrderVo(OrderDto orderDto, ProfileDto profile, StoreFullDto store, String customerId, PosErrorType errorType) {
        OrderVo orderVo = Application.getSharedComponent().orderVoFactory().create(orderDto, profile, store, customerId, errorType);
        addresses = profile.getAddresses();
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        return orderVo;
    }

    @Override
    public void selectInstrument(PaymentInstrument instrument, boolean isDelivery) {
        OrderDto currentOrder;
        // The picked instrument's payment type is the order's, as updatePaymentProperties pairs them.
        if (order != null) {
            order.paymentInstrument = instrument;
            order.paymentType = instrument.paymentType;
            currentOrder = new OrderDto(order);
            view.showOrder(order);
        } else {
            // Without a view object, the local copy must exist, since it is changed directly.
            currentOrder = orderRepository.cloneOrderOrGet(orderId, false);
            currentOrder.paymentInstrument = instrument;
            currentOrder.paymentType = instrument.paymentType;
        }

        saveOrder(currentOrder);

        // Only delivery orders tell the view their contents changed.
        if (isDelivery) {
            view.notifyOrderChanged();
        }
    }

    /**
     * A found card makes the copy MOBILE with that card; no card (no bindings) leaves it UNKNOWN.
     * `updateLocal` submits the copy through `saveOrder`.
     */
    private void applyPaymentInstrument(OrderDto orderDto, boolean updateLocal, boolean persistChanges, PaymentInstrument instrument) {
        orderDto.paymentInstrument = instrument != null ? instrument : null;
        orderDto.paymentType = instrument != null ? OrderDto.PaymentType.MOBILE : OrderDto.PaymentType.UNKNOWN;
        if (updateLocal) {
            saveOrder(orderDto);
        }
        // `persistChanges` sets the view object to MOBILE with the same instrument and redraws it,
        // without submitting.
        if (persistChanges) {
            order.paymentType = OrderDto.PaymentType.MOBILE;
            order.paymentInstrument = instrument;
            view.showOrder(order);
        }
    }

    /**
     * Takes the first binding of the result list; a missing response, result or list, or an empty
     * list, gives null.
     */
    private static PaymentInstrument extractFirstInstrument(GetPaymentProcessorBindingsResponse response) {
        if (response != null) {
            Object result = response.result;
            if (result != null
                    && ((GetPaymentProcessorBindingsResponse.Inner) result).results != null
                    && !((GetPaymentProcessorBindingsResponse.Inner) result).results.isEmpty()) {
                return ((GetPaymentProcessorBindingsResponse.Inner) result).results.get(0).toPaymentInstrument();
            }
        }
        return null;
    }

    /**
     * When the bindings cannot be read, the copy falls back to no payment type and no instrument,
     * and is submitted only when `updateLocal` is set.
     */
    private void onPaymentFailed(OrderDto orderDto, boolean updateLocal, Throwable error) {
        orderDto.paymentType = OrderDto.PaymentType.UNKNOWN;
        orderDto.paymentInstrument = null;
        if (updateLocal) {
            saveOrder(orderDto);
        }
    }

    /**
     * `onOrderTypeSelected` and `onStoreChosen` call this with updateLocal true so the copy is
     * saved with the card. `onAddressSaved` calls it with persistChanges true so only the view
     * object changes.
     */
    private void createMobilePayment(final OrderDto orderDto, String storeId, boolean updateLocal, boolean persistChanges) {
        loadPaymentInstrument(storeId)
                .subscribe(instrument -> applyPaymentInstrument(orderDto, updateLocal, persistChanges, (PaymentInstrument) instrument),
                        error -> onPaymentFailed(orderDto, updateLocal, (Throwable) error));
    }

    /**
     * Fetches the bindings for the store on the io scheduler and delivers the first as an
     * instrument, or null, on the main thread.
     */
    private Deferred loadPaymentInstrument(String storeToCreateRemote) {
        return Application.getSharedComponent().getAuthApi().getBindings(storeToCreateRemote)
                .subscribeOn(Schedulers.io())
                .map(response -> extractFirstInstrument((GetPaymentProcessorBindingsResponse) response))
                .observeOn(RxSchedulers.mainThread());
    }

    @Override
    public Deferred fetchAvailableGifts(String menuItemId) {
        return orderRepository.getAvailableFreeItems(orderId, menuItemId);
    }

    @Override
    public Date getReservationDate() {
        return order != null ? order.deliveryTime : null;
    }

    @Override
    public void onDeliveryOptionChanged(boolean isDelivery) {
        view.setDeliveryOption(isDelivery);
    }

    @Override
    public void onOptionToggled(boolean toggled) {
        view.setOptionToggled(toggled);
    }

    /** The code is saved on the order with its others; the server refuses one it doesn't know and the order keeps its codes. */
    @Override
    public void addPromoCode(String promoCode) {
        OrderDto orderDto = new OrderDto(order);
        // The list is copied so the view object keeps its old codes until `onOrderUpdated` merges
        // the server's answer.
        orderDto.promoCodes = new ArrayList<>(order.promoCodes != null ? order.promoCodes : Collections.emptyList());
        orderDto.promoCodes.add(promoCode);
        saveOrder(orderDto);
    }

    /**
     * The gifts go on the view object, which is submitted, reported as changed and drawn.
     */
    @Override
    public void submitGifts(List<GiftItemResponseDto> giftItemDtos) {
        order.setGifts(giftItemDtos);
        saveOrder(new OrderDto(order));
        view.notifyOrderChanged();
        view.showOrder(order);
    }

    /**
     * A null line is ignored; otherwise the note editor opens for that line with the flag true.
     */
    @Override
    public void onItemNoteRequested(OrderItem it) {
        if (it == null) {
            return;
        }
        view.showItemNoteEditor(it.orderItemId, it.note, true);
    }

    private void onPaymentConfirmed(final PaymentInstrument instrument, final boolean withDeliveryTime, DialogInterface dialog) {
        requestPaymentUpdate(instrument, withDeliveryTime);
    }

    /**
     * Only saved cards (those with an alias) of an enabled processor get a context menu. Its
     * single entry removes the card through `requestPaymentUpdate`.
     */
    @Override
    public void editInstrument(PaymentInstrument instrument, boolean withDeliveryTime) {
        if (instrument.processorType != PaymentProcessorType.DISABLED_PROCESSOR && instrument.alias != null) {
            List menuItems = new ArrayList<>();
            menuItems.add(new ContextMenuItem(view.getString(R.string.remove_card),
                    dialog -> onPaymentConfirmed(instrument, withDeliveryTime, (DialogInterface) dialog)));
            view.showContextMenu(menuItems);
        }
    }

    @Override
    public void onOptionHidden() {
    }

    @Override
    public void onOptionShown() {
    }

    @Override
    public void repeatOrder(HistoryOrderVo historyOrderVo) {
    }

    /**
     * With an order loaded, its store is emitted at once. Before that, the order is loaded by id
     * and its store is taken.
     */
    private Deferred loadStoreOrCurrent() {
        if (order == null) {
            return orderRepository.loadOrderAsync(orderId).map(loaded -> getStore((OrderDto) loaded));
        } else {
            return Deferred.just(order.store);
        }
    }

    /**
     * The copy is reset for a store change before anything else. A different store is submitted
     * with the new store id; picking the current store is only saved locally and merged, with no
     * server call.
     */
    @Override
    public void onStoreChosen(StoreLessDto store) {
        boolean isStoreChanged = !store.id.equals(order.store.id);
        OrderDto orderDto = new OrderDto(order);
        orderDto.resetForStoreChange();
        if (isStoreChanged) {
            AppLogger.debug(LOG_TAG, "Updating store ID from " + order.store.id + " to " + store.id);
            // Payment types come from the new store for the order's current type. A MOBILE order
            // moved to a store offering only UNKNOWN for that type loses its payment type and
            // card.
            Map<OrderDto.PaymentType, OrderDto.OrderType> paymentTypes = mapPaymentTypesToOrderTypes(store, order);
            if (!paymentTypes.containsKey(orderDto.paymentType)) {
                orderDto.paymentInstrument = null;
                orderDto.paymentType = OrderDto.PaymentType.UNKNOWN;
            } else {
                orderDto.paymentInstrument = order.paymentInstrument;
            }
            // With MOBILE offered at the new store, the first saved binding for the new store is
            // fetched before the save.
            orderDto.newStoreId = store.id;
            if (paymentTypes.containsKey(OrderDto.PaymentType.MOBILE)) {
                createMobilePayment(orderDto, orderDto.newStoreId, true, false);
            } else {
                saveOrder(orderDto);
            }
        } else {
            // Same store: the reset copy is kept locally and merged into the view object without a
            // submit.
            AppLogger.debug(LOG_TAG, "Selected old store, skipping sync. Persisting locally: " + store.id);
            orderRepository.saveOrderLocal(orderDto);
            order.update(orderDto);
        }
        view.showOrder(order);
        view.notifyOrderChanged();
    }

    @Override
    public void onStoreClicked(StoreLessDto store) {
        view.openStore(store.id, store.name);
    }

    @Override
    public void setOrderCompleted(boolean completed) {
        view.openOrderStatus(orderId, completed);
    }

    /**
     * Does nothing when the order's time cannot be edited. The type is read from the local copy:
     * TAKE_OUT gets a list of quick choices, DINE_IN and DELIVERY a date-time picker with their
     * own titles, and any other type nothing.
     */
    @Override
    public void onDeliveryTimeRequested() {
        if (!order.isDeliveryTimeEditable()) {
            return;
        }
        // The local copy must exist, since its type is read directly.
        OrderDto currentOrder = orderRepository.cloneOrderOrGet(orderId, false);
        Analytics.logFunnelStep(FunnelStep.FUNNEL_STEP_DATE);
        if (currentOrder.orderType == OrderDto.OrderType.TAKE_OUT) {
            this.actionItems = new ArrayList<>();
            actionItems.add(new OrderListItem(Application.getInstance().getString(R.string.as_soon_as_possible)
                    , dialog -> clearDeliveryTime((DialogInterface) dialog)));

            // Only delays of mode 1 become rows, in the order `DelayTime` lists them.
            for (DelayTime delayedTime : DelayTime.values()) {
                if (delayedTime.getMode() != 1) {
                    continue;
                }
                // The delay is cut to whole minutes for the plural label, so 1200000 ms reads as
                // 20 and 90000 ms as 1.
                int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(delayedTime.getDelayAmountMs()));
                actionItems.add(new OrderListItem(
                        Application.getInstance().getResources().getQuantityString(R.plurals.in_minutes, minutes, minutes),
                        (dialog) -> onDelayedTimeSelected(delayedTime, (DialogInterface) dialog)
                ));
            }
            // The last row opens the picker for any other date.
            actionItems.add(new OrderListItem(
                    Application.getInstance().getString(R.string.other_date),
                    (dialog) -> onTakeoutTimeChanged(currentOrder, (DialogInterface) dialog)
            ));
            view.showOptions(actionItems);
        } else if (currentOrder.orderType == OrderDto.OrderType.DINE_IN) {
            view.showDateTimePicker(currentOrder.deliveryTime, view.getString(R.string.reservation_time), false);
        } else if (currentOrder.orderType == OrderDto.OrderType.DELIVERY) {
            view.showDateTimePicker(currentOrder.deliveryTime, view.getString(R.string.delivery_time), false);
        }
    }

    /**
     * "As soon as possible" clears the time and only saves locally; no submit is sent.
     */
    private void clearDeliveryTime(DialogInterface dialog) {
        order.deliveryTime = null;
        OrderDto orderDto = new OrderDto(order);
        orderRepository.saveOrderLocal(orderDto);
        view.showOrder(order);
    }

    /**
     * An unverified contact only shows a notice and keeps the screen open. A closed store shows
     * the store notice and closes. Everything else closes the screen and then shows the error.
     */
    @Override
    public void onOrderError(Throwable th) {
        if (th instanceof PosErrorContainer) {
            PosErrorContainer error = (PosErrorContainer) th;
            if (error.hasError(PosErrorType.CONTACT_NOT_VERIFIED)) {
                view.showContactNotVerified();
                return;
            }
            if (error.hasError(PosErrorType.STORE_CLOSED)) {
                view.showStoreClosed(order.store);
                view.closeOrder();
                return;
            }
        }
        view.closeOrder();
        view.showError(th);
    }

    @Override
    public void onBackRequested() {
        view.closeOrder();
    }

    @Override
    public void onCloseRequested() {
        view.closeOrder();
    }

    /**
     * Clears any waiting listener so the number entered now is saved to the order. A number
     * already set is shown; otherwise the customer is asked for one.
     */
    @Override
    public void onTableNumberRequested() {
        if (order == null) {
            return;
        }
        completionListener = null;
        if (order.hasTableNumber()) {
            view.showTableNumber(order.getTableNumber(), true);
        } else {
            view.requestTableNumber();
        }
    }

    /**
     * The next number entered goes to this listener instead of the order (see
     * `onTableNumberChanged`).
     */
    @Override
    public void setTableNumberListener(TableNumberFragment.Listener listener) {
        this.completionListener = listener;
        view.requestTableNumber();
    }

    @Override
    public void onItemsChanged() {
        view.notifyOrderChanged();
    }

    @Override
    public void onVehicleRequested() {
        view.showVehicleSelection();
    }

    /**
     * The vehicle is stored on the view object, drawn, and then submitted.
     */
    @Override
    public void onVehicleSelected(boolean changed, String customerVehicleId, String vehicleDescription) {
        this.order.setVehicleDescription(vehicleDescription);
        order.customerVehicleId = customerVehicleId;
        OrderDto orderDto = new OrderDto(order);
        view.showOrder(order);
        view.dismissDialog();
        saveOrder(orderDto);
    }

    /**
     * Reads the flag from the order's store processor, so both the order and a processor are
     * needed.
     */
    @Override
    public Boolean isMobilePaymentDisabled() {
        return order.store.getPaymentProcessor().config.mobilePaymentsDisabled;
    }

    @Override
    public void onAddressEditRequested(Address2 address) {
        view.editAddress(address);
    }

    /**
     * Emits the last known location as an address, or null when none is known.
     */
    @Override
    public Deferred getCurrentLocationAddress() {
        PosLocation location = Application.getSharedComponent().locationManager().getLastLocation();
        if (location == null) {
            return Deferred.just(null);
        }
        return Deferred.just(new Address2(location));
    }

    /**
     * Asks for reservations from the order's time to that time plus the store's reservation
     * length: 19:00 with 7200000 ms gives a window up to 21:00. Without a time, both ends are
     * null; without an order, null is emitted.
     */
    @Override
    public Deferred loadAvailableTables() {
        if (order == null) {
            return Deferred.just(null);
        }
        Date endTime = order.deliveryTime != null ? new Date(order.deliveryTime.getTime() + order.store.getReservationDurationMs()) : null;
        return orderRepository.getReservations(order.store.id, null, order.deliveryTime, endTime);
    }

    /**
     * Emits the floor plans of the order's store, loading the order first if needed.
     */
    @Override
    public Deferred loadFloorPlans() {
        return loadStoreOrCurrent().map(store -> getFloorPlans((StoreFullDto) store));
    }

    @Override
    public List<OrderDto.OrderType> getAvailableOrderTypes() {
        return serviceOrderTypes;
    }

    @Override
    public void onPartySizeRequested() {
        view.showPartySizePicker(order.partySize);
    }

    @Override
    public void onMenuRequested() {
        view.showMenu();
    }

    @Override
    public Deferred validateOrderTypes(OrderDto orderDto) {
        Application.getSharedComponent().tenantManager().getTenantId();
        // Checks the given order against the service types of its store, changing its type and
        // payment in place where the store lacks them.
        return Application.getSharedComponent().storeRepository().getStore(orderDto.getStoreId())
                .flatMap(store -> fetchServiceOptions(orderDto, (StoreFullDto) store));
    }

    @Override
    public void onOrderInfoRequested() {
        view.showOrderInfo();
    }

    /**
     * Tenant orders can always switch store; other orders can unless they are for delivery.
     */
    @Override
    public boolean isStoreSelectionAvailable() {
        return order.isTenantOrder() || order.orderType != OrderDto.OrderType.DELIVERY;
    }
}
