/*
 * Keeps customer orders in a local key-value cache keyed by order id and moves them to and from
 * the server through payment, sync, order and profile services. Draft orders are created, merged,
 * edited and pruned locally, then submitted with createOrUpdate2, whose sync reply is written back
 * into the same OrderDto object. An order whose status leaves DRAFT is evicted from the cache
 * after sync or download, and checkout and deletion evict the order as well. Asynchronous methods
 * return f_2 chains built from these service calls plus private helpers that map responses,
 * rebuild inventory error messages and choose between passing an error on or falling back to the
 * cached order. The cache is the state shared by the methods that read or write local orders, so
 * an order has to be saved locally before checkout or item edits find it.
 */
package com.mirotra.customer.core.order.model;

import android.text.TextUtils;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.UserCancelRetryAction;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.NotificationCenter;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.rx.RetryHelper;
import com.mirotra.customer.core.common.storage.KeyValueStorage;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.history.dto.OrderListPaginationDto;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderItemErrorExtrasDto;
import com.mirotra.customer.core.order.network.dtos.OrderModifierErrorExtrasDto;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;
import com.mirotra.customer.core.order.network.dtos.SyncOrderResponseDto;
import com.mirotra.customer.core.order.network.dtos.UnavailableOrderItem;
import com.mirotra.customer.core.order.network.dtos.UpdatePaymentPropertiesDto;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.network.responses.GetAvailableFreeItemsResponse;
import com.mirotra.customer.core.store.network.responses.GetReservationsResponse;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import analytics.Analytics;

import menu.MenuRepository;

import pricing.ModifierPriceHelper;

import responses.HistoryOrderResponse;
import responses.OrderListResponse;

import retrofit2.Call;

import um.b_2;
import um.f_2;

import ym.g_2;

public class OrderRepository {
    private static final String TAG = "OrderModel";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the age past which findRecentDraftOrder treats a draft
     * as stale.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * All local order state lives here under string keys; put takes only the order, and
     * cloneOrderOrGet reads it back with order.orderId, so the key is taken from the order itself.
     */
    private final KeyValueStorage<String, OrderDto> orderCache = new OrderStorage();
    /**
     * Calendar.getInstance gives a new calendar set to the current moment in the default time zone
     * and locale on every call.
     */
    public Calendar getNow() {
        return Calendar.getInstance();
    }

    /**
     * Wraps the cache read in loadOrder with f_2.l; the order handed on is whatever orderCache.get
     * returns for id, which may be null.
     */
    public f_2 loadOrderAsync(String id) {
        return f_2.l(() -> loadOrder(id));
    }

    /**
     * With forceCopy false this is a plain cache read and may return null. forceCopy is a Boolean
     * and is unboxed, so passing null throws NullPointerException.
     */
    public OrderDto cloneOrderOrGet(String orderId, Boolean forceCopy) {
        if (forceCopy) {
            // For a copy the order must already be cached; a missing id makes the next line throw
            // NullPointerException.
            OrderDto order = orderCache.get(orderId);

            // The object read from the cache gets a new random order id and fresh item ids, is put
            // under the new id, and is then read back, so the caller receives what the cache holds
            // for that new id.
            order.orderId = UUID.randomUUID().toString();
            for (OrderItem oi : order.orderItems) {
                oi.orderItemId = UUID.randomUUID().toString();
            }

            saveOrderLocal(order);
            return orderCache.get(order.orderId);
        } else {
            return orderCache.get(orderId);
        }
    }

    /**
     * Returns the newest draft no older than one day and, along the way, deletes from the cache
     * every older or undated draft it examines. Strict mode searches only the given store and
     * returns null for an empty store id; non-strict mode searches every store when the id is
     * empty or when that store has no drafts.
     */
    public OrderDto findRecentDraftOrder(String storeId, boolean isStrict) {
        AppLogger.info(TAG, "Searching recent local draft order with store id " + storeId + " strict flag " + isStrict);

        // Example: a draft dated 30 hours ago is before this cut-off and is removed, while one
        // dated 2 hours ago is kept.
        Date lastDate = new Date(new Date().getTime() - ONE_DAY_MILLIS);

        List<OrderDto> list;
        if (isStrict) {
            if (TextUtils.isEmpty(storeId))
                return null;
            list = orderCache.filter(orderDto -> Objects.equals(storeId, ((OrderDto) orderDto).getStoreId()));
        } else {
            if (TextUtils.isEmpty(storeId)) {
                list = orderCache.getAll();
            } else {
                list = orderCache.filter(orderDto -> Objects.equals(storeId, ((OrderDto) orderDto).getStoreId()));
                if (StringUtils.isEmpty(list)) {
                    //if no orders in list try to get orders from another store
                    list = orderCache.getAll();
                }
            }
        }

        if (StringUtils.isEmpty(list))
            return null;

        OrderDto res = null;

        // Only the first list entry has its deliveryTime refreshed from MenuRepository for its
        // store, and this happens before the loop below may evict that entry or pick a different
        // one.
        list.get(0).deliveryTime = MenuRepository.getInstance().getDeliveryTime(list.get(0).getStoreId());
        for (OrderDto orderDto : list) {
            Date orderDate = orderDto.getOrderDate();
            // Among fresh drafts a later order date replaces res, so with fresh drafts dated 5
            // hours and 2 hours ago the 2-hour one is returned.
            if (orderDate == null || orderDate.before(lastDate)) {
                AppLogger.warn(TAG, "removed from local storage old draft order with id " + orderDto.getId());
                orderCache.remove(orderDto.getId());
            } else if (res == null || res.getOrderDate() == null || res.getOrderDate().before(orderDate)) {
                res = orderDto;
            }
        }

        if (res != null) {
            AppLogger.info(TAG, "Found recent local draft order with id " + res.orderId);
        } else {
            AppLogger.info(TAG, "Couldn't find any recent local draft orders");
        }

        return res;
    }

    /**
     * The emptiness check is on orderId, which goes to getReservations2 with the optional
     * reservation id and the date range; groupReservationsByPlan reshapes the reply into lists per
     * plan id, or null.
     */
    public f_2 getReservations(String orderId, String reservationId, Date from, Date to) {
        if (TextUtils.isEmpty(orderId)) {
            return f_2.j(new NullPointerException("storeId is null"));
        }

        return Application.getSharedComponent().getSyncService().getReservations2(orderId, reservationId, from, to)
                .o(res -> groupReservationsByPlan((GetReservationsResponse) res));
    }

    /**
     * Drops every local order, drafts included, in one call.
     */
    public void clearCache() {
        orderCache.clear();
    }

    /**
     * Stores the order as given with no merging; saveOrder is the variant that folds items into an
     * existing draft.
     */
    public void saveOrderLocal(OrderDto order) {
        orderCache.put(order);
    }

    /**
     * The value handed on by applyPoints2 goes through savePointsSpent in h, which copies
     * pointsSpent onto the cached order if there is one.
     */
    public f_2 updatePointsSpent(String orderId, Integer pointsSpent) {
        return Application.getSharedComponent().getPaymentService().applyPoints2(orderId, pointsSpent)
                .h(result -> savePointsSpent(orderId, pointsSpent, (PosBaseResponse) result));
    }

    /**
     * The response is not read; only the cached copy changes, and nothing happens when the id is
     * not cached.
     */
    private void savePointsSpent(String orderId, Integer pointsSpent, PosBaseResponse response) {
        OrderDto orderDto = orderCache.get(orderId);

        if (orderDto != null) {
            orderDto.pointsSpent = pointsSpent;
            orderCache.update(orderDto);
        }
    }

    /**
     * Checkout runs three steps on one cached OrderDto: submitOrderDefault resends it with
     * createOrUpdate2 and no retry policy, fetchOrderStatus calls checkout2, and onCheckoutSuccess
     * evicts the id and copies the returned details onto that same object. An id that is not
     * cached leads to f_2.j with a NullPointerException and no service call.
     */
    public f_2 checkout(String orderId) {
        final OrderDto orderDto = orderCache.get(orderId);

        if (orderDto != null) {
            return submitOrderDefault(orderDto)
                    .k(r -> fetchOrderStatus(orderId, orderDto))
                    .o(result -> onCheckoutSuccess(orderId, orderDto, (HistoryOrderResponse) result));
        } else {
            return f_2.j(new NullPointerException("Order to checkout by id is null"));
        }
    }

    /**
     * This clears the collection returned by getAll(), the cache's live list of drafts.
     */
    public void clearDrafts() {
        Collection<OrderDto> orders = orderCache.getAll();
        orders.clear();
    }

    /**
     * Merges into an existing draft rather than keeping a second one. It looks first for the
     * cached order with the same id, then for the newest draft of the same store via
     * findRecentDraftOrder in strict mode, which can also evict stale drafts.
     */
    public void saveOrder(OrderDto order) {
        OrderDto saved = cloneOrderOrGet(order.orderId, false);
        if (saved == null) {
            saved = findRecentDraftOrder(order.getStoreId(), true);
        }

        // With the same id or no draft, the incoming object is stored as is. Otherwise its items
        // are folded into the found draft, which keeps its own order id, so order.orderId is not
        // added to the cache by this call.
        if (saved == null || saved.orderId.equals(order.orderId)) {          // not found draft order (or this one again), save as it is
            saveOrderLocal(order);
        } else {
            saveOrderLocal(mergeOrderItems(order, saved));
        }
    }

    public void deleteOrderLocal(String orderId) {
        orderCache.remove(orderId);
    }

    /**
     * The lambda given to o reduces the HistoryOrderResponse from a new ProfileApiImpl to its
     * result field.
     */
    public f_2 getHistoryOrder(String orderId) {
        return new profile.network.ProfileApiImpl().getOrderById(orderId)
                .o(result -> extractHistoryResult((HistoryOrderResponse) result));
    }

    /**
     * Each page is reduced to the results list of its OrderListPaginationDto, and q is given the
     * main-thread scheduler from RxSchedulers.
     */
    public f_2 getHistoryOrders(Integer page, Integer pageSize) {
        return new profile.network.ProfileApiImpl().getHistory(page, pageSize)
                .o(result -> extractOrderList((OrderListResponse) result))
                .q(schedulers.RxSchedulers.mainThread());
    }

    /**
     * Returns the first order in whatever order getAll lists them, or null when the cache is
     * empty; no date or store filter applies.
     */
    public OrderDto getFirstLocalOrder() {
        List<OrderDto> orders = orderCache.getAll();
        if (StringUtils.isEmpty(orders)) {
            return null;
        }
        return orders.get(0);
    }

    /**
     * The order must be cached, because a null lookup result makes the field access below throw.
     * Item ids are matched ignoring case, the replacement is appended at the end of the list, and
     * an item with no match is not added.
     */
    public void replaceOrderItem(OrderItem orderItem, String orderId) {
        OrderDto mainOrderDto = cloneOrderOrGet(orderId, false);
        if (mainOrderDto.orderItems != null) {
            for (OrderItem oi : mainOrderDto.orderItems) {
                if (oi.orderItemId.equalsIgnoreCase(orderItem.orderItemId)) {
                    // Removing inside the for-each works only because the loop breaks right after;
                    // continuing to iterate would throw ConcurrentModificationException on lists
                    // such as ArrayList.
                    mainOrderDto.orderItems.remove(oi);
                    mainOrderDto.orderItems.add(orderItem);
                    break;
                }
            }
        }
        // The order is saved again even when nothing matched or orderItems is null.
        saveOrderLocal(mainOrderDto);
    }

    /**
     * A null order yields f_2.j with a NullPointerException before any service is reached. With
     * addRetryPolicy the chain gains the retry and the error fallback to the cached order; without
     * it, only the reply mapping is added.
     */
    public f_2 submitOrder(final OrderDto order, final boolean addRetryPolicy) {
        if (order == null) {
            return f_2.j(new NullPointerException("order is null"));
        }

        final String orderId = order.orderId;
        // updateLocal applies the sync reply to this same order object and then either writes it
        // back or evicts it, depending on whether it is still DRAFT.
        final g_2 updateLocal = syncResult -> updateLocalOrder(order, orderId, (SyncOrderResponseDto) syncResult);
        // restoreOrderLocally re-reads the cached order by id and posts it through
        // NotificationCenter; y is given wm.a_2.c(). handleCheckoutError returns it in place of
        // most errors.
        final f_2 restoreOrderLocally = f_2.l(() -> restoreOrderFromModel(orderId)).y(wm.a_2.c());
        // createOrUpdate2 receives describeUnavailableItems to turn inventory error extras into
        // text. In r, an ORDER_PAYMENT_INPROCESS error cancels the payment and submits once more,
        // and other errors are passed on.
        final f_2 baseDeferred = Application.getSharedComponent().getPaymentService()
                .createOrUpdate2(order, (errorType, errorMessage, errorExtras) -> describeUnavailableItems(order, errorType, errorMessage, errorExtras))
                .r(error -> retryOnPaymentInProcess(orderId, order, (Throwable) error));

        // RetryHelper wraps the base call with createRetryPolicy(null, false, true, null); the
        // sync reply then goes through updateLocal, and errors go to handleCheckoutError.
        if (addRetryPolicy) {
            return RetryHelper.withRetry(() -> baseDeferred,
                    RetryHelper.createRetryPolicy(null, false, true, null),
                    "", wm.a_2.c())
                    .o(result -> mapSyncResponseToOrder(updateLocal, (PosBaseResponse) result))
                    .r(error -> handleCheckoutError(restoreOrderLocally, (Throwable) error));
        } else {
            // Without the retry policy, errors from baseDeferred are not handled here; only the
            // success mapping through updateLocal is added.
            return baseDeferred.o(result -> mapSyncResponse(updateLocal, (PosBaseResponse) result));
        }
    }

    /**
     * The item list becomes null rather than empty, so readers of orderItems must handle null. A
     * missing order is a no-op.
     */
    public void clearOrderItems(String orderId) {
        OrderDto orderDto = cloneOrderOrGet(orderId, false);
        if (orderDto == null)
            return;

        orderDto.orderItems = null;
        orderCache.put(orderDto);
    }

    public synchronized f_2 loadOrderForCheckout(String orderId) {
        // The value from loadOrderAsync is cast to OrderDto and resubmitted without retry policy;
        // a null order reaches the null guard in submitOrder.
        return loadOrderAsync(orderId).k(r -> submitOrderDefault((OrderDto) r));
    }

    /**
     * Two handlers are passed to O on the cancelOrder2 result. On success the id is evicted and
     * the returned hn.a_2 gets onNext with "Delete success" and then c(); on failure it gets
     * onError. The method returns that same object.
     */
    public b_2 deleteOrderRemote(String orderId) {
        hn.a_2 subject = hn.a_2.a0();
        Application.getSharedComponent().getPaymentService().cancelOrder2(orderId).O(result -> onDeleteSuccess(orderId, subject, (PosBaseResponse) result),
                error -> onDeleteError(subject, (Throwable) error));
        return subject;
    }

    /**
     * Rebuilds every item of the cached order against a fresh menu and returns the names of items
     * that can no longer be ordered. An item survives only if its menuItemId is found in some
     * category and every related and common modifier id it carries still exists on that menu item.
     * Survivors are rebuilt with current names, images and promo prices, lost items are appended
     * to orderDto.unavailableOrderItems, and the order's item list is replaced by the survivors.
     */
    public List<String> refreshOrderItems(List<MenuCategoryDto> menuCategories, String orderId) {
        OrderDto orderDto = cloneOrderOrGet(orderId, false);
        List<OrderItem> newOrderItemList = new ArrayList<>();
        List<String> unavailableOrderItems = new ArrayList<>();
        if (orderDto == null) {
            return unavailableOrderItems;
        }
        // Iterates over a copy, because orderDto.orderItems is replaced at the end.
        List<OrderItem> orderItems = new ArrayList<>();
        if (orderDto.orderItems != null) {
            orderItems.addAll(orderDto.orderItems);
        }
        List<MenuCategoryDto> cloneMenuCategories = MenuCategoryDto.copyList(menuCategories);
        for (OrderItem orderItem : orderItems) {
            boolean isLost = true;
            for (MenuCategoryDto category : cloneMenuCategories) {
                for (MenuItemDto menuItemDto : category.menuItems) {
                    // The isLost guard means a later menu entry with the same id is examined only
                    // while the item is still lost, for example after a first match whose
                    // modifiers were missing.
                    if (orderItem.menuItemId.equals(menuItemDto.menuItemId) && isLost) {
                        isLost = false;
                        StringBuilder modifiersTitle = new StringBuilder();
                        final String newline = "\n";
                        // The first modifier line has no leading newline and each later one is
                        // preceded by "\n", giving lines such as "name (2 x price)", with the
                        // price as DateFormatter.formatPrice renders it.
                        String delimiter = "";    // first with no separator
                        // A Gson round trip produces a separate copy for price collection, so
                        // menuItemDto is not reached through menuItem.
                        MenuItemDto menuItem = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(menuItemDto), MenuItemDto.class);
                        List mods = new ArrayList<>();
                        if (!StringUtils.isEmpty(menuItem.relatedModifiers)) {
                            ModifierPriceHelper.collectRelatedModifiers(menuItem.relatedModifiers, orderItem, relatedOptions -> mods.addAll((Collection) relatedOptions));
                        }

                        if (!StringUtils.isEmpty(menuItem.modifierGroups)) {
                            ModifierPriceHelper.collectCommonModifiers(menuItem.modifierGroups, orderItem, commonOptions -> mods.addAll((Collection) commonOptions));
                        }

                        // modifiersTotal comes from the modifiers that ModifierPriceHelper
                        // collects for this order item, together with the menu item's awardsInfo;
                        // it feeds the item total below.
                        BigDecimal modifiersTotal = ModifierPriceHelper.calculatePrice(mods, menuItem.awardsInfo).modifiersTotal;
                        List<OrderingModifierRequestDto> relatedModifiers = new ArrayList<>();
                        if (orderItem.relatedModifiers != null) {
                            for (OrderingModifierRequestDto modifierDto : orderItem.relatedModifiers) {
                                boolean isFoundRelated = false;
                                for (MenuRelatedModifierResponseDto relatedModifier : menuItemDto.getRelatedModifiers()) {
                                    if (modifierDto.modifierId.equals(relatedModifier.relatedModifierId)) {
                                        isFoundRelated = true;
                                        OrderingModifierRequestDto modifier = modifierDto.copy();
                                        relatedModifiers.add(modifier);
                                        modifiersTitle.append(delimiter).append(relatedModifier.name).append(" (");
                                        // The quantity prefix appears only above 1, so quantity 2
                                        // gives "(2 x price)" and quantity 1 gives "(price)".
                                        if (modifier.quantity.intValue() > 1) {
                                            modifiersTitle.append(modifier.quantity).append(" x ");
                                        }
                                        modifiersTitle.append(DateFormatter.formatPrice(relatedModifier.priceWithPromo)).append(")");
                                        delimiter = newline;
                                    }
                                }
                                // Once a carried modifier id is missing from the menu item, isLost
                                // becomes true and stays true, so the item is dropped even though
                                // its menu item exists.
                                isLost = isLost || !isFoundRelated;
                            }
                        }
                        List<OrderingModifierRequestDto> commonModifiers = new ArrayList<>();
                        if (orderItem.commonModifiers != null) {
                            for (OrderingModifierRequestDto modifierDto : orderItem.commonModifiers) {
                                boolean isFoundCommon = false;
                                for (MenuCommonModifierGroupResponseDto modifierGroup : menuItemDto.modifierGroups) {
                                    for (MenuCommonModifierResponseDto commonModifier : modifierGroup.children) {
                                        if (modifierDto.modifierId.equals(commonModifier.modifierId)) {
                                            isFoundCommon = true;
                                            OrderingModifierRequestDto modifier = modifierDto.copy();
                                            commonModifiers.add(modifier);
                                            modifiersTitle.append(delimiter).append(commonModifier.name).append(" (");
                                            if (modifier.quantity.intValue() > 1) {
                                                modifiersTitle.append(modifier.quantity).append(" x ");
                                            }
                                            modifiersTitle.append(DateFormatter.formatPrice(commonModifier.priceWithPromo)).append(")");
                                            delimiter = newline;
                                        }
                                    }
                                }
                                // The same rule applies to common modifiers, which are searched
                                // through every child of every modifier group.
                                isLost = isLost || !isFoundCommon;
                            }
                        }
                        if (!isLost) {
                            OrderItem newItem = new OrderItem();
                            newItem.orderItemId = orderItem.orderItemId;
                            newItem.relatedModifiers = relatedModifiers;
                            newItem.commonModifiers = commonModifiers;
                            newItem.menuItemId = menuItemDto.menuItemId;
                            // A stored quantity of 0 becomes 1; any other value is kept.
                            newItem.quantity = orderItem.quantity.intValue() == 0 ? 1 : orderItem.quantity.intValue();

                            newItem.weight = orderItem.weight;
                            newItem.name = menuItemDto.name;
                            newItem.note = orderItem.note;

                            // Weighted items are priced by weight: priceWithPromo 10.00 with
                            // weight 0.5 gives a base of 5.00, and the formatted weight is
                            // appended to the name. Without a positive weight, the base is the
                            // unit promo price.
                            if (newItem.weight != null && newItem.weight.compareTo(BigDecimal.ZERO) > 0) {
                                newItem.name += " " + DateFormatter.formatWeight(Application.getContext(), newItem.weight, menuItemDto.uom);
                                newItem.localBasePrice = menuItemDto.priceWithPromo.multiply(newItem.weight);
                            } else {
                                newItem.localBasePrice = menuItemDto.priceWithPromo;
                            }

                            // The total is base plus modifiers, for example 5.00 + 1.50 = 6.50,
                            // written to both totalPrice and localTotalPrice; quantity is not
                            // multiplied in here.
                            newItem.totalPrice = newItem.localTotalPrice = newItem.localBasePrice.add(modifiersTotal);
                            newItem.isModifiersAvailable = !menuItemDto.hasNoModifiers();
                            newItem.image = menuItemDto.image;
                            String modifiersString = modifiersTitle.toString();
                            // The modifier summary replaces the menu description whenever at least
                            // one modifier matched.
                            if (!TextUtils.isEmpty(modifiersString)) {
                                newItem.description = modifiersString;
                            } else {
                                newItem.description = menuItemDto.description;
                            }
                            newOrderItemList.add(newItem);
                        }
                    }
                }
            }
            // The name goes to the returned list and the whole item to the order's unavailable
            // list, which is created on first use and keeps growing across calls.
            if (isLost) {
                unavailableOrderItems.add(orderItem.name);
                if (orderDto.unavailableOrderItems == null) {
                    orderDto.unavailableOrderItems = new ArrayList<>();
                }
                orderDto.unavailableOrderItems.add(new UnavailableOrderItem(orderItem));
            }
        }
        // Items that matched no menu entry are gone from the order once this update is stored.
        orderDto.orderItems = newOrderItemList;
        orderCache.update(orderDto);
        return unavailableOrderItems;
    }

    /**
     * Both ids are required, and a null one yields f_2.j with a NullPointerException naming it.
     * The reply is reduced to the results list of its Inner result.
     */
    public f_2 getAvailableFreeItems(String orderId, String storeId) {
        if (orderId == null) {
            return f_2.j(new NullPointerException("getAvailableFreeItems: orderId is null"));
        }
        if (storeId == null) {
            return f_2.j(new NullPointerException("getAvailableFreeItems: storeId is null"));
        }
        return Application.getSharedComponent().getPaymentService().getAvailableFreeItems2(orderId, storeId)
                .o(result -> extractFreeItems((GetAvailableFreeItemsResponse) result));
    }

    /**
     * With an id, the cached order is used, and only a missing one falls back to the newest draft;
     * without an id the draft search runs directly. In both paths lookForDraftsAnyStore is passed
     * as the isStrict argument of findRecentDraftOrder.
     */
    public f_2 findOrderForStore(String orderId, String activeStoreId, boolean lookForDraftsAnyStore) {
        if (!TextUtils.isEmpty(orderId)) {
            return loadOrderAsync(orderId)
                    .o(orderDto -> orElseFindDraft(orderId, activeStoreId, lookForDraftsAnyStore, (OrderDto) orderDto));
        }

        // findRecentDraftOrder is evaluated as the argument of f_2.m, so the search and any
        // stale-draft eviction happen during this call.
        return f_2.m(findRecentDraftOrder(activeStoreId, lookForDraftsAnyStore));
    }

    /**
     * Refreshes an order for payment. forceRefetch drops the cached copy first, which sends the
     * request down the by-id path below.
     */
    public f_2 downloadOrderForPayment(String orderId, boolean forceRefetch) {
        if (TextUtils.isEmpty(orderId)) {
            return f_2.j(new IllegalArgumentException("Trying to download order for payment without ID"));
        }

        if (forceRefetch) {
            orderCache.remove(orderId);
        }

        OrderDto orderDto = orderCache.get(orderId);

        // A cached DRAFT is refreshed from getSyncResponse and updated in place; applySyncResponse
        // evicts it once its status leaves DRAFT.
        if (orderDto != null && orderDto.orderStatus == OrderDto.OrderStatuses.DRAFT) {
            return ApiCalls.fromCall(() -> getSyncResponseCall(orderId)).o(r -> applySyncResponse(orderDto, orderId, (PosBaseResponse) r));
        }

        // Every other case, including a cached non-draft order, builds a new OrderDto from the
        // getOrderById reply, and that object is not cached.
        return ApiCalls.fromCall(() -> getOrderByIdCall(orderId)).o(r -> createOrderFromResult(orderId, (HistoryOrderResponse) r));
    }

    public f_2 updatePaymentProperties(String orderId, PaymentInstrument paymentInstrument, BigDecimal change, BigDecimal tipAmount) {
        if (TextUtils.isEmpty(orderId)) {
            return f_2.j(new IllegalArgumentException("Trying to update order payment properties without ID"));
        }

        // paymentType and finalTip are computed once into final locals for the call lambda, and a
        // null tip is sent as zero.
        final OrderDto.PaymentType paymentType = paymentInstrument != null ? paymentInstrument.paymentType : null;
        final BigDecimal finalTip = tipAmount != null ? tipAmount : BigDecimal.ZERO;

        final OrderDto orderDto = orderCache.get(orderId);
        // The local draft is updated before the request, so the cache shows the chosen instrument
        // and change amount straight away.
        if (orderDto != null && orderDto.orderStatus == OrderDto.OrderStatuses.DRAFT) {
            orderDto.paymentType = paymentInstrument != null ? paymentInstrument.paymentType : null;
            orderDto.paymentInstrument = paymentInstrument;
            orderDto.changeFrom = change;

            orderCache.put(orderDto);
        }

        // applyCheckoutResult applies the reply to the order object found at the lookup, whatever
        // its status, or else to a new uncached OrderDto.
        return ApiCalls.fromCall(() -> updatePaymentPropertiesCall(orderId, paymentType, change, finalTip))
                .o(result -> applyCheckoutResult(orderDto, orderId, (HistoryOrderResponse) result));
    }

    private f_2 submitOrderDefault(OrderDto order) {
        return submitOrder(order, false);
    }

    /**
     * Only an order that came from the cache is written back; a new OrderDto built from orderId is
     * returned without being cached.
     */
    private OrderDto applyCheckoutResult(OrderDto orderDto, String orderId, HistoryOrderResponse result) {
        OrderDto withResult = orderDto == null ? new OrderDto(orderId) : orderDto;
        withResult.applyDetails(result.result);

        if (orderDto != null) {
            orderCache.put(withResult);
        }

        return withResult;
    }

    /**
     * Mutates and returns toOrder. deliveryTime is taken from fromOrder; an item equal to one
     * already present, as judged by OrderItem.equals through contains and indexOf, adds its
     * quantity and overwrites totalPrice; any other item is appended. Example: an existing
     * quantity of 2 and an incoming 1 give 3, with totalPrice taken from the incoming item.
     */
    private OrderDto mergeOrderItems(final OrderDto fromOrder, final OrderDto toOrder) {

        toOrder.deliveryTime = fromOrder.deliveryTime;

        if (fromOrder.orderItems != null) {
            for (OrderItem orderItem : fromOrder.orderItems) {
                if (toOrder.orderItems != null && toOrder.orderItems.contains(orderItem)) {
                    int index = toOrder.orderItems.indexOf(orderItem);
                    toOrder.orderItems.get(index).quantity += orderItem.quantity;
                    toOrder.orderItems.get(index).totalPrice = orderItem.totalPrice;
                } else {
                    if (toOrder.orderItems == null) {
                        toOrder.orderItems = new ArrayList<>();
                    }
                    toOrder.orderItems.add(orderItem);
                }
            }
        }
        return toOrder;
    }

    /**
     * Builds an OrderDto from server details only; the caller does not cache it.
     */
    private static OrderDto createOrderFromResult(String orderId, HistoryOrderResponse result) {
        OrderDto order = new OrderDto(orderId);
        order.applyDetails(result.result);
        return order;
    }

    /**
     * Only INVENTORY_ITEM_ENDED with at least one extra is rewritten; every other error returns
     * errorMessage unchanged. Extras of other classes are skipped.
     */
    private String buildUnavailableMessage(OrderDto order, com.mirotra.customer.core.common.network.errors.PosErrorCode errorType, String errorMessage, List<BaseErrorExtrasDto> errorExtras) {
        if (errorType != com.mirotra.customer.core.common.network.errors.PosErrorCode.INVENTORY_ITEM_ENDED || errorExtras == null || errorExtras.isEmpty())
            return errorMessage;

        List<String> notAvailableItems = new ArrayList<>();
        List<String> revisedItems = new ArrayList<>();
        String toOut = Application.getContext().getString(R.string.orderDetails_label_outof);
        for (BaseErrorExtrasDto errorExtra : errorExtras) {
            if (errorExtra instanceof OrderItemErrorExtrasDto) {
                OrderItemErrorExtrasDto orderItemErrorExtras = (OrderItemErrorExtrasDto) errorExtra;

                OrderItem orderItem = order.findOrderItem(orderItemErrorExtras.orderItemId);
                String orderItemName = orderItem != null ? orderItem.name : "";

                // A null or zero available value puts the name in the out-of-stock list. A
                // positive value adds a partly-available line: "name available", or the
                // orderDetails_label_outof format filled with the available and ordered quantities
                // when the ordered quantity is known. An unknown orderItemId gives an empty name.
                if (orderItemErrorExtras.availableValue == null || orderItemErrorExtras.availableValue.compareTo(BigDecimal.ZERO) == 0) {
                    notAvailableItems.add(orderItemName);
                } else {
                    String availableToQuantity = DateFormatter.formatQuantity(orderItemErrorExtras.availableValue, null, true);

                    String orderedForQuantity = orderItem != null ? DateFormatter.formatQuantity(BigDecimal.valueOf(orderItem.quantity.intValue()), null, true) : null;
                    if (!TextUtils.isEmpty(orderedForQuantity))
                        availableToQuantity = String.format(toOut, availableToQuantity, orderedForQuantity);
                    revisedItems.add(orderItemName + " " + availableToQuantity);
                }
            } else if (errorExtra instanceof OrderModifierErrorExtrasDto) {
                OrderModifierErrorExtrasDto orderModifierErrorExtras = (OrderModifierErrorExtrasDto) errorExtra;

                OrderItem orderItem = order.findOrderItem(orderModifierErrorExtras.orderItemId);
                MenuItemDto menuItem = orderItem != null ? MenuRepository.getInstance().findMenuItem(order.getStoreId(), orderItem.menuItemId) : null;
                OrderingModifierRequestDto menuItemModifier = orderItem != null ? orderItem.findModifier(orderModifierErrorExtras.originalModifierId) : null;

                String modifierName = menuItem != null ? menuItem.getModifierName(orderModifierErrorExtras.originalModifierId) : "";

                if (orderModifierErrorExtras.availableValue == null || orderModifierErrorExtras.availableValue.compareTo(BigDecimal.ZERO) == 0) {
                    notAvailableItems.add(modifierName);
                } else {
                    String availableToQuantity = DateFormatter.formatQuantity(orderModifierErrorExtras.availableValue, null, true);

                    // The ordered modifier amount is the modifier quantity times the item
                    // quantity, multiplied as long; for example, 2 per item over 3 items gives 6.
                    // orderItem cannot be null here, since menuItemModifier is non-null only when
                    // orderItem is.
                    String orderedForQuantity = menuItemModifier != null ? DateFormatter.formatQuantity(BigDecimal.valueOf((long) menuItemModifier.quantity.intValue() * orderItem.quantity.intValue()), null, true) : null;
                    if (!TextUtils.isEmpty(orderedForQuantity))
                        availableToQuantity = String.format(toOut, availableToQuantity, orderedForQuantity);
                    revisedItems.add(modifierName + " " + availableToQuantity);
                }
            }
        }

        // Partly-available lines come first and out-of-stock lines second, each list joined with
        // newlines into its string-resource format. The combined hint is appended directly to any
        // server message.
        String revisedHint = "";
        if (revisedItems.size() > 0) {
            String editedOrder = Application.getContext().getString(R.string.orderDetails_label_partiallyAvailable);
            revisedHint += String.format(editedOrder, TextUtils.join("\n", revisedItems));
        }
        if (notAvailableItems.size() > 0) {
            String outOfStock = Application.getContext().getString(R.string.orderDetails_label_outOfStock);
            revisedHint += String.format(outOfStock, TextUtils.join("\n", notAvailableItems));
        }
        return TextUtils.isEmpty(errorMessage) ? revisedHint : errorMessage + revisedHint;
    }

    /**
     * Message builder for the first createOrUpdate2; describeUnavailableItemsForUpdate does the
     * same for the resubmission after a payment cancel.
     */
    private String describeUnavailableItems(OrderDto order, com.mirotra.customer.core.common.network.errors.PosErrorCode errorType, String errorMessage, List<BaseErrorExtrasDto> errorExtras) {
        return buildUnavailableMessage(order, errorType, errorMessage, errorExtras);
    }

    /**
     * Reads the cached order without copying it and posts it under FIRST_EVENT_ID wrapped in an
     * Object array; the returned order may be null.
     */
    private OrderDto restoreOrderFromModel(String orderId) throws Exception {
        AppLogger.info(TAG, "Restoring order from model " + orderId);
        OrderDto defaultOrder = cloneOrderOrGet(orderId, false);
        AppLogger.info(TAG, "Restored order from model " + defaultOrder);
        NotificationCenter.getInstance().postNotification(NotificationCenter.FIRST_EVENT_ID, new Object[]{defaultOrder});
        return defaultOrder;
    }

    /**
     * The three delivery-related codes return false; every other error, including one that is not
     * a PosErrorContainer, returns true.
     */
    private boolean shouldShowError(Throwable error) {
        boolean isDeliveryError = error instanceof PosErrorContainer
                && (((PosErrorContainer) error).hasError(com.mirotra.customer.core.common.network.errors.PosErrorCode.MIN_DELIVERY_AMOUNT)
                || ((PosErrorContainer) error).hasError(com.mirotra.customer.core.common.network.errors.PosErrorCode.ADDRESS_NOT_IN_DELIVERY_ZONE)
                || ((PosErrorContainer) error).hasError(com.mirotra.customer.core.common.network.errors.PosErrorCode.ORDER_TYPE_NOT_SUPPORTED));

        if (isDeliveryError) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Decides what the retried submit yields on failure: the error itself or restoreOrderLocally.
     * Every error except a UserCancelRetryAction is logged first, and errors that pass
     * shouldShowError are shown through ApiHelper, posted to the main handler.
     */
    private f_2 handleCheckoutError(f_2 restoreOrderLocally, Throwable error) {
        UserCancelRetryAction cancelRetryException = error instanceof UserCancelRetryAction ? (UserCancelRetryAction) error : null;
        Throwable originalError = cancelRetryException != null ? cancelRetryException.originalError : null;
        if (cancelRetryException == null) {
            AppLogger.logException(error);
        }

        if (shouldShowError(error)) {
            Application.mainHandler.post(() -> reportError(error));
        }

        // ORDER_TYPE_NOT_SUPPORTED is passed on only when FeatureFlags.isEnabled(); without the
        // flag it falls through the later branches and ends in restoreOrderLocally.
        if (error instanceof PosErrorContainer
                && (((PosErrorContainer) error).hasError(com.mirotra.customer.core.common.network.errors.PosErrorCode.ORDER_TYPE_NOT_SUPPORTED))
                && com.mirotra.customer.core.common.helpers.FeatureFlags.isEnabled()) {
            return f_2.j(error);
        } else if (!(error instanceof PosErrorContainer) && !(error instanceof PosException)) {
            return restoreOrderLocally;
        } else if (error instanceof PosErrorContainer
                && (((PosErrorContainer) error).hasError(com.mirotra.customer.core.common.network.errors.PosErrorCode.MIN_DELIVERY_AMOUNT))
                || error instanceof PosErrorContainer
                && (((PosErrorContainer) error).hasError(com.mirotra.customer.core.common.network.errors.PosErrorCode.ADDRESS_NOT_IN_DELIVERY_ZONE))) {
            return f_2.j(error);
        } else {
            // originalError is set only when the error is a UserCancelRetryAction, so for any
            // other error unavailableError is false.
            boolean unavailableError = originalError instanceof PosErrorContainer
                    && ((PosErrorContainer) originalError).hasError(com.mirotra.customer.core.common.network.errors.PosErrorCode.INVENTORY_ITEM_ENDED);

            if (unavailableError) {
                return restoreOrderLocally;
            } else {
                return restoreOrderLocally;
            }
        }
    }

    /**
     * Error handler for the base submit. Delivery errors pass through unchanged.
     * ORDER_PAYMENT_INPROCESS cancels the pending payment through cancelPayment2 for the order's
     * store and then runs createOrUpdate2 once more through validateAndSubmit. Any other error is
     * passed on.
     */
    private f_2 retryOnPaymentInProcess(String orderId, OrderDto order, Throwable error) {
        if (error instanceof PosErrorContainer
                && (((PosErrorContainer) error).hasError(com.mirotra.customer.core.common.network.errors.PosErrorCode.MIN_DELIVERY_AMOUNT))
                || error instanceof PosErrorContainer
                && (((PosErrorContainer) error).hasError(com.mirotra.customer.core.common.network.errors.PosErrorCode.ADDRESS_NOT_IN_DELIVERY_ZONE))) {
            return f_2.j(error);
        }

        boolean paymentInProcess = error instanceof PosErrorContainer
                && ((PosErrorContainer) error).hasError(com.mirotra.customer.core.common.network.errors.PosErrorCode.ORDER_PAYMENT_INPROCESS);

        if (paymentInProcess) {
            return Application.getSharedComponent().getPaymentService().cancelPayment2(orderId, order.getStoreId())
                    .k(result -> validateAndSubmit(order, (PosBaseResponse) result));
        }

        return f_2.j(error);
    }

    private f_2 validateAndSubmit(OrderDto order, PosBaseResponse result) {
        // This second createOrUpdate2 has no error handler attached here, so a repeated in-process
        // error is not retried again by this class.
        return (f_2) Application.getSharedComponent().getPaymentService().createOrUpdate2(order, (errorType, errorMessage, errorExtras) -> describeUnavailableItemsForUpdate(order, errorType, errorMessage, errorExtras));
    }

    private String describeUnavailableItemsForUpdate(OrderDto order, com.mirotra.customer.core.common.network.errors.PosErrorCode errorType, String errorMessage, List<BaseErrorExtrasDto> errorExtras) {
        return buildUnavailableMessage(order, errorType, errorMessage, errorExtras);
    }

    /**
     * mapSyncResponse and mapSyncResponseToOrder do the same work: cast the result to
     * SyncOrderResponseDto and pass it to a on the callback, which in submitOrder is the
     * updateLocal lambda.
     */
    private static OrderDto mapSyncResponse(g_2 callback, PosBaseResponse result) {
        return (OrderDto) callback.a((SyncOrderResponseDto) result.result);
    }

    private static OrderDto mapSyncResponseToOrder(g_2 callback, PosBaseResponse result) {
        return (OrderDto) callback.a((SyncOrderResponseDto) result.result);
    }

    /**
     * Reduces the free-items reply to the results list of its Inner result.
     */
    private static List extractFreeItems(GetAvailableFreeItemsResponse result) {
        return ((GetAvailableFreeItemsResponse.Inner) result.result).results;
    }

    /**
     * A null from the cache falls back to findRecentDraftOrder and is logged as a warning; a found
     * order is returned as is.
     */
    private OrderDto orElseFindDraft(String orderId, String activeStoreId, boolean lookForDraftsAnyStore, OrderDto orderDto) {
        if (orderDto == null) {
            AppLogger.warn(TAG, "Couldn't find local draft order by id " + orderId);
            orderDto = findRecentDraftOrder(activeStoreId, lookForDraftsAnyStore);
        }

        return orderDto;
    }

    private static HistoryDetailedOrderDto extractHistoryResult(HistoryOrderResponse result) {
        return result.result;
    }

    private static List extractOrderList(OrderListResponse result) {
        return ((OrderListPaginationDto) result.result).results;
    }

    private static Call updatePaymentPropertiesCall(final String op, final OrderDto.PaymentType paymentType, final BigDecimal change, final BigDecimal tipAmount) {
        // The order id is used twice, inside UpdatePaymentPropertiesDto and as the last call
        // argument, next to the account token.
        return CertificateUtils.getOrderService().updatePaymentProperties(new UpdatePaymentPropertiesDto(op, paymentType, change, tipAmount), PosAccount.getToken(), op);
    }

    /**
     * orderDto is non-null here because the caller checked it. Once the sync moves it out of
     * DRAFT, the cache entry is removed, but the updated object is still returned.
     */
    private OrderDto applySyncResponse(OrderDto orderDto, final String orderId, PosBaseResponse result) {
        orderDto.applySync((SyncOrderResponseDto) result.result);

        if (orderDto.orderStatus != OrderDto.OrderStatuses.DRAFT) {
            orderCache.remove(orderId);
        }

        return orderDto;
    }

    private static Call getSyncResponseCall(final String orderId) {
        // Passes the order id both as the path value and as the last argument, together with the
        // account token.
        return CertificateUtils.getOrderService().getSyncResponse(orderId, PosAccount.getToken(), orderId);
    }

    private static Call getOrderByIdCall(final String orderId) {
        // Same argument pattern as getSyncResponseCall, against getOrderById.
        return CertificateUtils.getOrderService().getOrderById(orderId, PosAccount.getToken(), orderId);
    }

    /**
     * orderDto is not read; only checkout2 is called for the id.
     */
    private static f_2 fetchOrderStatus(String orderId, OrderDto orderDto) {
        return (f_2) Application.getSharedComponent().getPaymentService().checkout2(orderId);
    }

    /**
     * The cache entry is removed before the details are applied; a null result is logged as an
     * exception but is still passed to applyDetails.
     */
    private OrderDto onCheckoutSuccess(String orderId, OrderDto orderDto, HistoryOrderResponse result) {
        orderCache.remove(orderId);

        if (result.result == null) {
            AppLogger.logException(new NullPointerException("Server returned null result on checkout"));
        }

        orderDto.applyDetails(result.result);

        return orderDto;
    }

    /**
     * Logs the localized message and forwards the same error to the object returned by
     * deleteOrderRemote.
     */
    private static void onDeleteError(hn.a_2 subject, Throwable error) {
        AppLogger.error(error.getLocalizedMessage());
        subject.onError(error);
    }

    /**
     * Analytics.reset runs before onOrderDeleted, and the cache entry is removed before hn.a_2
     * receives onNext and c.
     */
    private void onDeleteSuccess(String orderId, hn.a_2 subject, PosBaseResponse result) {
        Analytics.reset();

        Analytics.onOrderDeleted(orderId);

        orderCache.remove(orderId);

        subject.onNext("Delete success");
        subject.c();
    }

    private static void reportError(Throwable error) {
        ApiHelper.showErrorDialogForApp(error);
    }

    /**
     * Success path of submitOrder: applies the sync reply in place, keeps the order cached only
     * while it is DRAFT, and posts the order object itself under FIRST_EVENT_ID, whereas
     * restoreOrderFromModel wraps it in an array.
     */
    private OrderDto updateLocalOrder(OrderDto orderDto, final String orderId, SyncOrderResponseDto result) {
        AppLogger.info(TAG, "Updating local order " + orderDto);
        Analytics.onOrderUpdated(orderId);

        orderDto.applySync(result);

        if (orderDto.orderStatus == OrderDto.OrderStatuses.DRAFT) {
            orderCache.put(orderDto);
        } else {
            orderCache.remove(orderDto.orderId);
        }

        NotificationCenter.getInstance().postNotification(NotificationCenter.FIRST_EVENT_ID, orderDto);
        AppLogger.info(TAG, "Updated local order " + orderDto);

        return orderDto;
    }

    /**
     * Example: reservations with plans A, A and B plus one with an empty plan id give {A: two
     * reservations, B: one}, and the empty one is skipped. A null reservations list, or one with
     * no plan ids at all, gives null rather than an empty map.
     */
    private static HashMap<String, List<ReservationDto>> groupReservationsByPlan(GetReservationsResponse result) {
        if (((GetReservationsResponse.Inner) result.result).reservations == null)
            return null;

        HashMap<String, List<ReservationDto>> group = new HashMap<>();
        for (final ReservationDto reservationDto : ((GetReservationsResponse.Inner) result.result).reservations) {
            if (TextUtils.isEmpty(reservationDto.planId))
                continue;

            List<ReservationDto> reservations = group.get(reservationDto.planId);
            if (reservations == null) {
                reservations = new ArrayList<>();
                group.put(reservationDto.planId, reservations);
            }

            reservations.add(reservationDto);
        }

        return group.size() > 0 ? group : null;
    }

    /**
     * Plain cache read used by loadOrderAsync; null when the id is not cached.
     */
    private OrderDto loadOrder(String id) throws Exception {
        return orderCache.get(id);
    }

    /**
     * Puts the item into the cached order: an item with the same orderItemId is replaced, any
     * other is appended. The order must be cached.
     */
    public void addOrderItem(OrderItem orderItem, String orderId) {
        OrderDto orderDto = cloneOrderOrGet(orderId, false);
        if (orderDto == null) {
            // Unlike replaceOrderItem, a missing order raises IllegalStateException naming the id.
            throw new IllegalStateException("No cached order " + orderId);
        }
        if (orderDto.orderItems == null) {
            orderDto.orderItems = new ArrayList<>();
        }
        // The replacement is appended at the end, not put back at the old item's position.
        OrderItem existing = orderDto.findOrderItem(orderItem.orderItemId);
        if (existing != null) {
            orderDto.orderItems.remove(existing);
        }
        orderDto.orderItems.add(orderItem);
        saveOrderLocal(orderDto);
    }

    /**
     * The orderItemIds of the cached order's items whose menu item is not among the given menu
     * items (the store's current menu). Empty when the order is not cached.
     */
    public List<String> findInvalidItemIds(List<MenuItemDto> menuItems, String orderId) {
        List<String> invalid = new ArrayList<>();
        OrderDto orderDto = cloneOrderOrGet(orderId, false);
        if (orderDto == null || orderDto.orderItems == null) {
            return invalid;
        }
        // Menu ids go into a HashSet, so each item check is a single hash lookup. An item whose
        // menuItemId is null is reported unless some menu item also has a null id.
        java.util.Set<String> menuItemIds = new java.util.HashSet<>();
        for (MenuItemDto menuItem : menuItems) {
            menuItemIds.add(menuItem.menuItemId);
        }
        for (OrderItem item : orderDto.orderItems) {
            if (!menuItemIds.contains(item.menuItemId)) {
                invalid.add(item.orderItemId);
            }
        }
        return invalid;
    }
}
