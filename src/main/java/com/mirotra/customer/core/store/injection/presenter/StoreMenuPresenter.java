/*
 * Drives a store's menu screen: it keeps the store id, the parent category, the loaded store and
 * any preferred order type, and passes user actions on to the view. loadStore resolves the store
 * id, may fetch the account's preferred order settings, loads the store, then sets state.store on
 * the main thread. Most cart and dialog methods dereference state.store, so they expect loadStore
 * or restoreState to have filled it. Adding an item builds a one-item draft order, saves it
 * through the shared order repository, then refreshes the cart summary, the item quantity and the
 * cart in that order.
 */
package com.mirotra.customer.core.store.injection.presenter;

import android.text.TextUtils;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.analytics.yandex.YandexAnalytics;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.fragments.EditTimeFragment;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.NotificationCenter;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.order.model.OrderRepository;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.responses.PreferredOrderSettingsResponse;
import com.mirotra.customer.core.store.misc.MenuItemSelection;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kh.StoreMenuView;

import lf.Analytics;

import menu.MenuRepository;
import lh.StoreMenuState;

import ph.CartSummary;
import ph.ItemOptions;

import reactive.Deferred;

import schedulers.RxSchedulers;

import rx.functions.Action0;
import functions.Callback;

/**
 * Acts as a notification observer, subscribed in registerListener, and as the listener for a
 * picked delivery time.
 */
public class StoreMenuPresenter implements NotificationCenter.Observer, EditTimeFragment.TimeSelectedListener {

    private final StoreMenuView view;
    private static final String TAG = "StoreMenuPresenter";

    /**
     * Replaced as a whole by restoreState, so fields that StoreMenuState does not carry are reset
     * at that point.
     */
    private PresenterState state = new PresenterState();
    /**
     * The category last opened or found by filterCategories; getCategoryName and
     * saveParentCategoryId read it.
     */
    private MenuCategoryDto category = null;


    public StoreMenuPresenter(StoreMenuView view, String storeId) {
        this.view = view;
        state.storeId = storeId;
    }

    private static class PresenterState {
        private    String storeId;
        private    String parentCategoryId;
        private    StoreFullDto store;
        private  boolean orderTypeApplied;
        private OrderDto.OrderType orderType;

        /**
         * Copies only the id, parent category and store, so orderTypeApplied starts false and
         * orderType null; the next loadStore asks again for preferred settings when logged in.
         */
        public PresenterState(StoreMenuState savedState) {
            this.storeId = savedState.getStoreId();
            this.parentCategoryId = savedState.getParentCategoryId();
            this.store = savedState.getStore();
        }

        public PresenterState() {

        }
    }


    /**
     * Records the parent of the current category, or null when none is open, as the level to show
     * next.
     */
    public void saveParentCategoryId() {
        state.parentCategoryId = category != null ? category.parentId : null;
    }

    public void updateBadge(int size) {
        view.showBadge(size);
    }

    public void showStoreName() {
        view.showStoreName(state.storeId, state.store.name);
    }

    /**
     * Simple items go straight into the cart and qty becomes the weightUnit argument, which is
     * only appended to the name of weightable items; other items open the modifier picker.
     */
    public void addItemToCart(MenuItemVo item, BigDecimal quantity, String qty) {
        if (item.isSimple()) {
            addItemWithOptions(item, quantity, null, qty);
        } else {
            view.showModifiers(new MenuItemDto(item), quantity, state.store.tenant.currency);
        }
    }

    public void openWeightPicker(MenuItemVo item) {
        view.showWeightPicker(item, state.store.tenant.currency);
    }

    public void showPriceDialog(MenuItemVo item, BigDecimal minWeight) {
        view.showPriceDialog(item, minWeight, state.store.tenant.currency);
    }

    /**
     * The parent id changes only when the category has subcategories, so opening a leaf keeps the
     * previous parent.
     */
    public void openCategory(MenuCategoryDto category) {
        if (!StringUtils.isEmpty(category.menuCategories)) {
            state.parentCategoryId = category.id;
        }
        this.category = category;
        view.showCategory(category);
    }

    /**
     * Weightable items open the weight picker first; simple items are added at their default
     * quantity with no unit; the rest go to the modifier picker.
     */
    public void onItemClick(MenuItemVo itemVo) {
        if (itemVo.weightable) {
            openWeightPicker(itemVo);
        } else {
            if (itemVo.isSimple()) {
                addItemWithOptions(itemVo, itemVo.defaultQuantity, null, null);
            } else {
                addItemDirect(new MenuItemDto(itemVo), itemVo.defaultQuantity);
            }
        }
    }

    public void showItemDetails(MenuItemDto item) {
        Analytics.logItemView(item, state.store.tenant.currency);
        view.showItemDetails(item, state.store);
    }

    public void openItemDetails(MenuItemSelection selection, Callback callback, boolean isOpenedFormGrid) {
        if (selection == null) {
            return;
        }
        view.openItemDetails(selection, callback, state.store, isOpenedFormGrid);
    }

    /**
     * The subscription to SECOND_EVENT_ID delivers the store-update events handled in
     * onNotification.
     */
    public void registerListener() {
        view.bindStore(state.storeId);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.SECOND_EVENT_ID);
    }

    public void refreshCart() {
        view.refreshCart();
    }

    public void addItemDirect(MenuItemDto item, BigDecimal quantity) {
        view.showModifiers(item, quantity, state.store.tenant.currency);
    }

    /**
     * When the store selection uses the current order, the draft is looked up by the store of the
     * first local order (null if there is none); otherwise by this presenter's store id.
     * updateItemQuantity and getCartSummary choose the id the same way.
     */
    public void updateCartSummary() {
        String orderStoreId = null;
        OrderRepository orderRepository = Application.getSharedComponent().orderRepository();
        OrderDto orderDto = orderRepository.getFirstLocalOrder();
        if (orderDto != null) {
            orderStoreId = orderDto.store.id;
        }

        OrderDto order = orderRepository.findRecentDraftOrder(Application.getSharedComponent().storeSelection().usesCurrentOrder() ? orderStoreId : state.storeId, true);
        // True when the state or its store is missing, or when the store reports itself open, so
        // the summary counts as open before the store has loaded.
        boolean isStoreNull = state == null || state.store == null || state.store.isOpen();
        int orderItemSize = order != null ? order.getTotalQuantity() : 0;
        view.showCartSummary(new CartSummary(isStoreNull, orderItemSize));

    }

    /**
     * Callers pass the item's menuItemId, which is matched by findItem. Nothing is shown when
     * there is no draft; an item that is missing, or weighted with a positive weight, shows 0.
     */
    public void updateItemQuantity(String orderItemId) {
        String orderStoreId = null;
        OrderRepository orderRepository = Application.getSharedComponent().orderRepository();
        OrderDto orderDto = orderRepository.getFirstLocalOrder();
        if (orderDto != null) {
            orderStoreId = orderDto.store.id;
        }

        String storeId = Application.getSharedComponent().storeSelection().usesCurrentOrder() ? orderStoreId : state.storeId;
        OrderDto order = Application.getSharedComponent().orderRepository().findRecentDraftOrder(storeId, true);
        if (order != null) {
            OrderItem orderItem = order.findItem(orderItemId);
            int qty = 0;
            if (orderItem != null) {
                // weighted items show no quantity
                if (orderItem.weight == null || orderItem.weight.compareTo(BigDecimal.ZERO) <= 0) {
                    qty = orderItem.quantity;
                }
            }
            view.showItemQuantity(qty);
        }
    }

    /**
     * Looks up the draft by this presenter's store id only and expects the item to be in it.
     * Example: quantity 1 drops to 0, so the item leaves the list, and the order is still logged
     * and saved.
     */
    public void removeOneItem(MenuItemVo item) {
        OrderDto order = Application.getSharedComponent().orderRepository().findRecentDraftOrder(state.storeId, true);
        if (order != null) {
            OrderItem orderItem = order.findItem(item.menuItemId);
            orderItem.quantity = orderItem.quantity - 1;

            if (orderItem.quantity <= 0) {
                order.orderItems.remove(orderItem);
            }
            Analytics.logCartItem(orderItem, state.store.tenant.currency);
            Application.getSharedComponent().orderRepository().saveOrder(order);
            updateCartSummary();
            updateItemQuantity(orderItem.menuItemId);
            refreshCart();
        }
    }

    /**
     * A null state is ignored; any other replaces the whole state, clearing the applied order
     * type.
     */
    public void restoreState(StoreMenuState storeMenuState) {
        if (storeMenuState != null) {
            state = new PresenterState(storeMenuState);
        }
    }

    public void showStore(String storeId) {
        view.showStore(storeId);
    }

    public void showPromo(String storeId, Action0 onSuccess) {
        view.showPromo(storeId, onSuccess);
    }

    public void showStoreMap() {
        view.showStoreMap(state.storeId);
    }

    /**
     * The time is kept per store in the MenuRepository singleton and read back by
     * addItemWithOptions to choose the order type.
     */
    @Override
    public void onTimeSelected(Date timeTo) {
        MenuRepository.getInstance().setDeliveryTime(state.storeId, timeTo);
        view.onDeliveryTimeChanged();
    }

    public boolean isStoreOpen() {
        return state.store.isOpen();
    }

    /**
     * Builds a new order holding only this item and passes it to saveOrder. The quantity argument
     * sets the price and weight only for weightable items; the item count comes from the view
     * object.
     */
    public void addItemWithOptions(MenuItemVo item, BigDecimal quantity, ItemOptions itemOptions, String weightUnit) {
        OrderDto orderDto = new OrderDto();
        orderDto.store = state.store;
        orderDto.paymentType = orderDto.paymentInstrument == null ? OrderDto.PaymentType.UNKNOWN : orderDto.paymentInstrument.paymentType;

        Date deliveryTime = MenuRepository.getInstance().getDeliveryTime(state.storeId);
        // A preferred order type from the server wins; otherwise the store derives the type from
        // the chosen delivery time.
        orderDto.orderType = state.orderType != null ? state.orderType : state.store.getOrderType(deliveryTime);
        orderDto.deliveryTime = deliveryTime;
        if (state.store.partySizeEnabled) {
            orderDto.partySize = 1;
        }
        OrderItem orderItem;

        // With options, the item starts from the modifier selection's JSON, so its fields persist
        // unless overwritten below.
        if (itemOptions != null) {
            orderItem = JsonUtils.getGson().fromJson(itemOptions.orderItemJson, OrderItem.class);
        } else {
            orderItem = new OrderItem();

        }
        orderItem.menuItemId = item.menuItemId;
        // A view-object quantity of 0 is stored as 1.
        orderItem.quantity = item.quantity == 0 ? 1 : item.quantity;

        // Weighted items price by weight: promo price 200 times quantity 0.5 gives 100, and
        // modifiers of 30 make both totals 130.
        BigDecimal orderItemLocalBasePrice = !item.weightable ? item.priceWithPromo : item.priceWithPromo.multiply(quantity);
        orderItem.localBasePrice = orderItemLocalBasePrice;
        orderItem.totalPrice = orderItem.localTotalPrice = orderItemLocalBasePrice.add(itemOptions != null ? itemOptions.modifiersPrice : BigDecimal.ZERO);

        orderItem.isModifiersAvailable = !item.isSimple();
        orderItem.name = item.name;
        // For weighted items, quantity becomes the weight and the unit is appended, e.g. "Cheese"
        // becomes "Cheese kg".
        if (item.weightable) {
            orderItem.weight = quantity;
            orderItem.name = orderItem.name + " " + weightUnit;
        }
        // A non-empty description from the options takes precedence over the item's own.
        if (itemOptions != null && !TextUtils.isEmpty(itemOptions.description)) {
            orderItem.description = itemOptions.description;
        } else if (!TextUtils.isEmpty(item.description)) {
            orderItem.description = item.description;
        }

        orderItem.image = item.image;
        orderItem.categoryName = item.categoryName;
        orderItem.currency = item.currency != null ? item.currency.name() : null;
        orderDto.orderItems = new ArrayList<>();
        orderDto.orderItems.add(orderItem);

        Analytics.logCartItem(orderItem, state.store.tenant.currency);

        // Saving comes first so the summary, quantity and cart refreshes below read the updated
        // draft.
        Application.getSharedComponent().orderRepository().saveOrder(orderDto);

        updateCartSummary();
        updateItemQuantity(orderItem.menuItemId);
        refreshCart();

        // Broadcasts THIRD_EVENT_ID with the added item and its total price.
        NotificationCenter.getInstance().postNotification(NotificationCenter.THIRD_EVENT_ID, orderItem, orderItem.totalPrice);
    }

    /**
     * Reports the draft's store open flag and total quantity only when the draft has items;
     * otherwise returns CartSummary(false).
     */
    public CartSummary getCartSummary() {
        String orderStoreId = null;

        OrderRepository orderRepository = Application.getSharedComponent().orderRepository();
        OrderDto orderDto = orderRepository.getFirstLocalOrder();
        if (orderDto != null) {
            orderStoreId = orderDto.store.id;
        }

        String storeId = Application.getSharedComponent().storeSelection().usesCurrentOrder() ? orderStoreId : state.storeId;
        OrderDto order = Application.getSharedComponent().orderRepository().findRecentDraftOrder(storeId, true);
        if (order != null && order.getItemCount() > 0) {
            return new CartSummary(order.store.isOpen(), order.getTotalQuantity());
        }

        return new CartSummary(false);
    }

    public String getParentCategoryId() {
        return state.parentCategoryId;
    }

    /**
     * Expects arr[0] to be an OrderDto and arr[1] a store id. On a match the state is rebuilt from
     * the order's store with no parent category, and the menu reloads.
     */
    @Override
    public void onNotification(int eventId, Object... arr) {
        if (eventId == NotificationCenter.SECOND_EVENT_ID) {
            Object itemsDeliveryTimeUpdated = arr[1];
            if (itemsDeliveryTimeUpdated != null && itemsDeliveryTimeUpdated.equals(state.storeId)) {
                OrderDto order = (OrderDto) arr[0];
                restoreState(new StoreMenuState(order.store, order.getStoreId(), null));
                view.reloadMenu();
            }
        }
    }

    /**
     * Each stage hands the store id to the next; the casts are needed because the chain uses raw
     * Deferred types. onStoreLoaded runs on the main thread because it updates the view.
     */
    public Deferred<StoreFullDto> loadStore(boolean showLoader) {
        return loadStoreId()
                .flatMap((storeId) -> fetchOrderSettings((String) storeId))
                .flatMap((storeId) -> fetchStore(showLoader, (String) storeId))
                .observeOn(RxSchedulers.mainThread())
                .doOnSuccess((storeFullDto) -> onStoreLoaded((StoreFullDto) storeFullDto));
    }

    /**
     * Sets the store that later calls depend on, reports the formatted address to analytics, and
     * refreshes the summary now that the open flag is known.
     */
    private void onStoreLoaded(StoreFullDto store) {
        state.store = store;
        YandexAnalytics.INSTANCE.reportStoreAddress(DateFormatter.formatAddress(store.address));
        updateCartSummary();
    }

    /**
     * Runs the request only once per state and only for a logged-in account; any error maps back
     * to the store id, so failed settings never stop the store from loading.
     */
    private Deferred fetchOrderSettings(String storeId) {
        if (!state.orderTypeApplied && PosAccount.isLogged()) {
            return Application.getSharedComponent().orderService().getPreferredOrderSettings2(storeId)
                    .toDeferred()
                    .map((response) -> applyPreferredOrderType(storeId, (PreferredOrderSettingsResponse) response))
                    .onErrorReturn((x) -> returnStoreId(storeId, (Throwable) x));
        }
        return Deferred.just(storeId);
    }

    private static String returnStoreId(String storeId, Throwable x) {
        return storeId;
    }

    /**
     * Marks settings as applied even when the result is empty; a null orderType then falls back to
     * the delivery-time rule in addItemWithOptions.
     */
    private String applyPreferredOrderType(String storeId, PreferredOrderSettingsResponse response) {
        state.orderTypeApplied = true;
        state.orderType = response.result != null ? response.result.orderType : null;
        return storeId;
    }

    /**
     * The selected id goes through resolveStoreId, and the result is stored in state for later
     * calls.
     */
    public Deferred loadStoreId() {
        return Application.getSharedComponent().storeSelection().getStoreId()
                .map((storeId) -> resolveStoreId((String) storeId))
                .doOnSuccess((storeId) -> setStoreId((String) storeId));
    }

    private void setStoreId(String storeId) {
        state.storeId = storeId;
    }

    /**
     * An id already in state wins. Otherwise the recent draft is looked up (the flag is true when
     * the given id is empty) and its store id is used; if the id is still empty,
     * StoreNotFoundException fails the chain.
     */
    private String resolveStoreId(String storeId) {
        if (!TextUtils.isEmpty(state.storeId)) {
            return state.storeId;
        } else {
            boolean isStoreIdEmpty = TextUtils.isEmpty(storeId);
            OrderDto order = Application.getSharedComponent().orderRepository().findRecentDraftOrder(storeId, isStoreIdEmpty);
            storeId = order != null ? order.getStoreId() : storeId;
            if (TextUtils.isEmpty(storeId)) {
                throw new StoreNotFoundException();
            }
            AppLogger.info(TAG, "Calculated storeId " + storeId);
            return storeId;
        }
    }

    private static Deferred fetchStore(boolean showLoader, String storeId) {
        return Application.getSharedComponent().storeRepository().loadStore(storeId, showLoader);
    }

    /**
     * With no parent id the full list is returned. Otherwise the parent is searched in the
     * flattened tree and its children are returned, also making it the current category; if not
     * found, category becomes null and the full list is returned.
     */
    public List<MenuCategoryDto> filterCategories(List<MenuCategoryDto> menuCategories) {
        List<MenuCategoryDto> storeCategories = MenuCategoryDto.flatten(menuCategories);

        if (getParentCategoryId() == null)
            return menuCategories;

        category = MenuCategoryDto.findById(storeCategories, getParentCategoryId());


        return category != null ? category.menuCategories : menuCategories;
    }

    public String getCategoryName() {
        return category != null ? category.name : "";
    }

    /**
     * The snapshot holds no order type fields, matching what the restoring constructor reads.
     */
    public StoreMenuState getState() {
        return new StoreMenuState(state.store, state.storeId, state.parentCategoryId);
    }

    /**
     * Uses the draft found by this presenter's store id. With a draft, quantities already in it
     * count: 3 in cart plus 2 more against a max of 4 gives 5 > 4, so false. Without a draft, only
     * items that have a maximum are checked.
     */
    public boolean canAddItem(MenuItemVo i) {
        OrderRepository orderRepository = Application.getSharedComponent().orderRepository();
        OrderDto orderDto = orderRepository.findRecentDraftOrder(state.storeId, true);
        boolean canAdd = true;
        if (orderDto != null) {
            Map<String, Integer> countMap = orderDto.countQuantities(orderDto.orderItems);
            if (countMap.containsKey(i.menuItemId)) {
                int count = countMap.get(i.menuItemId);
                if (count + i.quantity > i.getMaxQuantity()) {
                    canAdd = false;
                }
            }
        } else {
            if (i.hasMaxQuantity() && i.quantity > i.getMaxQuantity()) {
                canAdd = false;
            }
        }
        return canAdd;
    }

}
