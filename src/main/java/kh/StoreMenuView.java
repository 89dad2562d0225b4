/*
 * Callbacks the store menu presenter makes on its screen. They cover binding and showing a store,
 * categories and items, the cart badge and summary, the pickers for modifiers, weight and price,
 * and promos.
 */
package kh;

import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.store.misc.MenuItemSelection;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;

import functions.Callback;
import ph.CartSummary;
import rx.functions.Action0;

/**
 * The store menu screen as StoreMenuPresenter drives it (callbacks.MenuCallbacks maps these onto
 * the menu screen's own names).
 */
public interface StoreMenuView {
    void bindStore(String storeId);

    void onDeliveryTimeChanged();

    /**
     * Besides the selection and the store, it passes a callback along and says whether the item
     * was opened from the grid.
     */
    void openItemDetails(MenuItemSelection selection, Callback callback, StoreFullDto store, boolean openedFromGrid);

    void refreshCart();

    void reloadMenu();

    void showBadge(int count);

    /**
     * Receives the whole cart summary in one object instead of separate counts and totals.
     */
    void showCartSummary(CartSummary summary);

    void showCategory(MenuCategoryDto category);

    void showItemDetails(MenuItemDto item, StoreFullDto store);

    void showItemQuantity(int quantity);

    void showModifiers(MenuItemDto item, BigDecimal quantity, AvailableCurrency currency);

    void showPriceDialog(MenuItemVo item, BigDecimal minWeight, AvailableCurrency currency);

    /**
     * onSelected is the action to run when the user chooses this promo.
     */
    void showPromo(String title, Action0 onSelected);

    void showStore(String storeId);

    void showStoreMap(String storeId);

    void showStoreName(String storeId, String name);

    void showWeightPicker(MenuItemVo item, AvailableCurrency currency);
}
