/*
 * Declares what the store menu's child screens call on the menu holder, and implements the
 * presenter-facing StoreMenuView through default methods. Each of those methods forwards a view
 * call to one of the holder's methods. The presenter drives the screen through StoreMenuView
 * names, while the implementing fragment writes only the holder's methods. bindStore and
 * showStoreMap cast this to Fragment and call requireActivity, so the implementer must be a
 * Fragment attached to an activity when they run.
 */
package callbacks;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.misc.MenuItemSelection;
import com.mirotra.customer.core.store.misc.ModifierContext;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;

import cart.CartState;
import cart.ModifierSelection;
import functions.Callback;
import kh.StoreMenuView;
import ph.CartSummary;
import rx.functions.Action0;

/**
 * The store menu screen (MenuHolderFragment) as its child screens call it. It is also the
 * presenter's StoreMenuView: the presenter's names hand on to the screen's ones.
 */
public interface MenuCallbacks extends StoreMenuView {
    StoreMenuPresenter getPresenter();

    void setSearchVisibility(int visibility);

    void onFragmentBack();

    void openItemDetail(MenuItemVo item, AvailableCurrency currency);

    void openItemDetailWithDecimal(MenuItemVo item, BigDecimal quantity, AvailableCurrency currency);

    void openModifiers(MenuItemDto item, BigDecimal quantity, AvailableCurrency currency);

    void setTitleWithAction(String title, Action0 onSelected);

    void addItemToCart(MenuItemVo item, BigDecimal quantity, ModifierSelection selection, String modifierName, String optionName);

    void refreshChildFragment();

    void onRefreshRequested();

    void openMenuItem(MenuItemDto item, StoreFullDto store);

    void showFutureMenuDate(String date);

    void setTitleForStore(String title);

    void openUrl(String url);

    void openModifierItem(ModifierContext context, Callback callback, StoreFullDto store, boolean delayNotification);

    void updateCartQuantity(Integer quantity);

    void openLink(String storeId, String vdId);

    void updateOrderButton(CartState cart);

    void onCategorySelected(MenuCategoryDto category);

    /** The cart button: the order screen with the store's cart. */
    @Override
    default void bindStore(String storeId) {
        // A non-Fragment implementer throws ClassCastException here. A detached fragment makes
        // requireActivity throw IllegalStateException. The order screen is opened keyed by
        // "store_id".
        Navigator.openOrder(((Fragment) this).requireActivity(), "store_id", storeId, false, null, false);
    }

    @Override
    default void onDeliveryTimeChanged() {
        refreshChildFragment();
    }

    @Override
    default void openItemDetails(MenuItemSelection selection, Callback callback, StoreFullDto store, boolean openedFromGrid) {
        // The selection is passed as the ModifierContext, and openedFromGrid becomes the
        // delayNotification flag.
        openModifierItem(selection, callback, store, openedFromGrid);
    }

    /** What shows the cart (the item counts, the badge); the shown category stays. */
    @Override
    default void refreshCart() {
        // Pulls the current summary from the presenter and shows it at once, so getPresenter must
        // already return the presenter here.
        showCartSummary(getPresenter().getCartSummary());
    }

    @Override
    default void reloadMenu() {
        refreshChildFragment();
    }

    @Override
    default void showBadge(int count) {
        // Derives the button state from the count alone. A count of 0 gives CartState(false, 0),
        // hiding the button, and 3 gives CartState(true, 3).
        updateOrderButton(new CartState(count > 0, count));
    }

    @Override
    default void showCartSummary(CartSummary summary) {
        updateOrderButton(summary);
    }

    @Override
    default void showCategory(MenuCategoryDto category) {
        onCategorySelected(category);
    }

    @Override
    default void showItemDetails(MenuItemDto item, StoreFullDto store) {
        openMenuItem(item, store);
    }

    @Override
    default void showItemQuantity(int quantity) {
        // The int is boxed to the Integer that updateCartQuantity takes, so from this path it is
        // never null.
        updateCartQuantity(quantity);
    }

    @Override
    default void showModifiers(MenuItemDto item, BigDecimal quantity, AvailableCurrency currency) {
        openModifiers(item, quantity, currency);
    }

    @Override
    default void showPriceDialog(MenuItemVo item, BigDecimal minWeight, AvailableCurrency currency) {
        // The minimum weight is passed as the quantity argument of the decimal item detail.
        openItemDetailWithDecimal(item, minWeight, currency);
    }

    @Override
    default void showPromo(String title, Action0 onSelected) {
        setTitleWithAction(title, onSelected);
    }

    @Override
    default void showStore(String storeId) {
        // An empty vdId is passed, so only the store id identifies what openLink opens.
        openLink(storeId, "");
    }

    @Override
    default void showStoreMap(String storeId) {
        // The same Fragment cast and attached-activity rule as bindStore apply here.
        Navigator.openMap(((Fragment) this).requireActivity(), storeId, false);
    }

    @Override
    default void showStoreName(String storeId, String name) {
        // storeId is not used; only the name reaches the title.
        setTitleForStore(name);
    }

    @Override
    default void showWeightPicker(MenuItemVo item, AvailableCurrency currency) {
        openItemDetail(item, currency);
    }
}
