/*
 * Hosts the store menu screen. It reads store, category and vd ids from its arguments, injects a
 * store-scoped presenter and order repository, and loads the store through StoreMenuPresenter.
 * Based on the result, it puts a category list, an item screen or an empty list into its child
 * fragment holder. Child screens call back through the MenuCallbacks, TimeSelectionHost and
 * ModifiersFragment.Callbacks methods to open details, modifiers, links and subcategories, add to
 * the cart and ask for refreshes, while updateOrderButton builds the toolbar's search view and
 * cart button. Shared state includes categoryId, menuDepth, searchOpened, refreshPending and
 * tenantName, and injection in onCreate must come before onViewCreated and onResume, which both
 * use the presenter.
 */
package com.mirotra.customer.core.store.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.common.analytics.carrot.CarrotAnalytics;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.fragments.EditTimeFragment;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.NotificationCenter;
import com.mirotra.customer.core.common.helpers.Prefs;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.storage.PreferencesStorage;
import com.mirotra.customer.core.common.utils.Debouncer;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.order.model.OrderRepository;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.injection.component.StoreComponent;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.misc.ModifierContext;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;

import javax.inject.Inject;

import host.TimeSelectionHost;
import injection.StoreModule;
import callbacks.MenuCallbacks;
import menu.MenuRepository;
import menudata.MenuState;
import cart.CartState;
import cart.ModifierSelection;
import carrot.CarrotLauncher;
import rx.functions.Action0;
import functions.Callback;

public class MenuHolderFragment extends NavigationFragment implements TimeSelectionHost, MenuCallbacks,
        ModifiersFragment.Callbacks {
    private static final String TAG = "MenuHolderFragment";

    /**
     * Builds the holder for one store. The special id "qr_saved_in_preferences" is swapped for the
     * "qr_store_id" preference, so an earlier stored "s42" yields "s42" and a missing preference
     * yields an empty id; any other id, including null, passes through unchanged.
     */
    public static MenuHolderFragment createForStore(String storeId) {
        if (!StringUtils.isEmpty(storeId) && storeId.equals("qr_saved_in_preferences")) {
            SharedPreferences prefs = Prefs.getPreferences();
            storeId = prefs.getString("qr_store_id", "");
        }
        Bundle args = new Bundle();
        // Each factory puts the holder layout under "layoutIdArg" beside the ids that
        // initFromArguments reads back under the same keys.
        args.putInt("layoutIdArg", R.layout.base_f_fragments_holder);
        args.putString("store_id", storeId);
        MenuHolderFragment fragment = new MenuHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-null category other than "open_menu" makes initFromArguments set a
     * MenuItemsAndCategoriesFragment as root at once instead of fetching the tenant first.
     */
    public static MenuHolderFragment createForCategory(String storeId, String categoryId, String vdId) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.base_f_fragments_holder);
        args.putString("store_id", storeId);
        args.putString("category_id", categoryId);
        args.putString("vd_id", vdId);
        MenuHolderFragment fragment = new MenuHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as createForCategory, plus a flag that stops onStoreLoadedWithNavigation from reopening
     * the store when the loaded store asks for navigation.
     */
    public static MenuHolderFragment createFromScanner(String storeId, String categoryId, String vdId, boolean fromScannerActivity) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.base_f_fragments_holder);
        args.putString("store_id", storeId);
        args.putString("category_id", categoryId);
        args.putString("vd_id", vdId);
        args.putBoolean("from_scanner_activity", fromScannerActivity);
        MenuHolderFragment fragment = new MenuHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ids taken from the arguments; openStoreMenu overwrites storeId and sets categoryId to
     * "open_menu" when onResume finds an active order.
     */
    private String storeId;
    private String categoryId;
    private boolean fromScannerActivity;
    /**
     * Set when a refresh is requested while the fragment is not resumed; onResume clears it and
     * runs the deferred refresh.
     */
    private boolean refreshPending;
    /**
     * Both injected fields are filled by the StoreComponent built in initFromArguments and
     * assigned again from a newly built component in openStoreMenu.
     */
    @Inject
    OrderRepository orderModel;
    @Inject
    StoreMenuPresenter menuPresenter;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private Toolbar toolbar;
    TextView errorLabel;

    /**
     * Switches the holder between loading, content and error views; it is built in onViewCreated,
     * so refreshStore and showStoreError need the view to have been created.
     */
    private ViewStateSwitcher loadingStateController;

    /**
     * Used only as the key handed to Debouncer for search filtering.
     */
    private final Object searchLock = new Object();
    /**
     * True from the moment the search field gains focus until it is closed; refreshChildFragment
     * reads it to choose which child to update.
     */
    private boolean searchOpened = false;
    /**
     * Both views are found or inflated in the toolbar by updateOrderButton, so setSearchVisibility
     * and isBackEnabled need that method to have run first.
     */
    private View cartButton;
    private SearchView searchView;

    /**
     * Reads the arguments, injects the store-scoped dependencies, then either fetches the tenant
     * (no category or "open_menu") or sets the category screen as root right away. An empty store
     * id reaches StoreModule as null. On tablets the store id is also saved to PreferencesStorage.
     */
    private void initFromArguments(AppComponent app) {
        Bundle args = getArguments();
        if (args != null) {
            storeId = args.getString("store_id");
            categoryId = args.getString("category_id");
            vdId = args.getString("vd_id");
            fromScannerActivity = args.getBoolean("from_scanner_activity");
            if (DeviceHelper.isTablet()) {
                new PreferencesStorage(requireContext()).saveStoreId(storeId);
            }
        }
        StoreComponent
                .builder()
                .appComponent(app)
                .storeModule(new StoreModule(this, !TextUtils.isEmpty(storeId) ? storeId : null))
                .build()
                .inject(this);
        if (categoryId == null || categoryId.equals("open_menu")) {
            addDisposable(Application.getSharedComponent().getCommonServices().fetchTenant(true).subscribe(response -> {
                if (response != null) {
                    if (response.getTenant() != null) {
                        tenantName = response.getTenant().name;
                    } else {
                        tenantName = "";
                    }
                    // Trace, reading categoryId when the response arrives: with categoryId null,
                    // the link opens only when storeId is set and differs from the current store
                    // id; with "open_menu", categoryId != null holds, so the inner check returns
                    // before openLink.
                    if (response.shouldRedirect()) {
                        if (storeId == null || categoryId != null
                                || Application.getSharedComponent().getCommonServices().getCurrentStoreId().equals(storeId)) {
                            if (categoryId == null || categoryId.equals("open_menu")) {
                                return;
                            }
                        }
                        openLink(storeId, "");
                    }
                } else {
                    AppLogger.error(TAG, "Response is null");
                }
            }, error -> {
                AppLogger.debug(TAG, "get tenant model failed");
                AppLogger.logException(error);
            }));
        } else {
            // A concrete category is shown without waiting for any network result; here the tenant
            // is fetched only to feed the tablet title for logged-in users.
            Fragment f = MenuItemsAndCategoriesFragment.newInstance(categoryId, null);
            if (DeviceHelper.isTablet() && (Application.getSharedComponent().getCommonServices().isLoggedIn())) {
                addDisposable(Application.getSharedComponent().getCommonServices().fetchTenant(true).subscribe(response -> {
                    if (response != null && response.getTenant() != null) {
                        tenantName = response.getTenant().name;
                    } else {
                        tenantName = "";
                    }
                }, error -> {
                    AppLogger.debug(TAG, "get tenant model failed");
                    AppLogger.logException(error);
                }));
            }
            setRootFragmentWithTag(f, MenuItemsAndCategoriesFragment.class.getSimpleName(), true);
        }
    }

    /**
     * Reopens the menu for another store, as onResume does for the store of the first local order.
     * With arguments present, storeId, vdId and categoryId are replaced, and categoryId becomes
     * "open_menu", so the tenant branch below runs and its redirect check returns early.
     */
    private void openStoreMenu(AppComponent app, String storeId) {
        Bundle args = getArguments();
        if (args != null) {
            this.storeId = storeId;
            categoryId = "open_menu";
            vdId = args.getString("vd_id");
            if (DeviceHelper.isTablet()) {
                new PreferencesStorage(requireContext()).saveStoreId(this.storeId);
            }
        }
        // The presenter replaced below no longer hears of order updates.
        NotificationCenter.getInstance().removeObserver(menuPresenter, NotificationCenter.SECOND_EVENT_ID);
        // Rebuilding the component reinjects menuPresenter with the new store id, so the observer
        // removal above has to run first, while the field still holds the old presenter.
        StoreComponent
                .builder()
                .appComponent(app)
                .storeModule(new StoreModule(this, !TextUtils.isEmpty(this.storeId) ? this.storeId : null))
                .build()
                .inject(this);
        if (categoryId == null || categoryId.equals("open_menu")) {
            addDisposable(Application.getSharedComponent().getCommonServices().fetchTenant(true).subscribe(response -> {
                if (response != null) {
                    if (response.getTenant() != null) {
                        tenantName = response.getTenant().name;
                    } else {
                        tenantName = "";
                    }
                    if (response.shouldRedirect()) {
                        if (this.storeId == null || categoryId != null
                                || Application.getSharedComponent().getCommonServices().getCurrentStoreId().equals(this.storeId)) {
                            if (categoryId == null || categoryId.equals("open_menu")) {
                                return;
                            }
                        }
                        openLink(this.storeId, "");
                    }
                } else {
                    // Unlike initFromArguments, a null response here clears the tenant name
                    // instead of only logging.
                    tenantName = "";
                }
            }, error -> {
                AppLogger.debug(TAG, "get tenant model failed");
                AppLogger.logException(error);
            }));
        } else {
            Fragment f = MenuItemsAndCategoriesFragment.newInstance(categoryId, null);
            if (DeviceHelper.isTablet() && (Application.getSharedComponent().getCommonServices().isLoggedIn())) {
                addDisposable(Application.getSharedComponent().getCommonServices().fetchTenant(true).subscribe(response -> {
                    if (response != null && response.getTenant() != null) {
                        tenantName = response.getTenant().name;
                    } else {
                        tenantName = "";
                    }
                }, error -> {
                    tenantName = "";
                    AppLogger.logException(error);
                }));
            }
            setRootFragmentWithTag(f, MenuItemsAndCategoriesFragment.class.getSimpleName(), true);
        }
    }

    /**
     * Runs the same load as the try-again button, with the loading view shown.
     */
    public void reloadStore() {
        refreshStore();
    }

    @Override
    public void setSearchVisibility(int visibility) {
        searchView.setVisibility(visibility);
    }

    /**
     * Pops one back-stack entry first, so getCurrentFragment then returns the revealed fragment;
     * if that is the category list, it is told to refresh its state.
     */
    @Override
    public void onFragmentBack() {
        popBackStack();
        if (getCurrentFragment() instanceof MenuCategoriesFragment) {
            ((MenuCategoriesFragment) getCurrentFragment()).updateState(false);
        }
    }

    @Override
    public void openItemDetail(MenuItemVo itemVo, AvailableCurrency storeCurrency) {
        ItemDetailFragment itemDetailFragment = ItemDetailFragment.newInstance(itemVo, itemVo.c, storeCurrency);
        replaceFragment(itemDetailFragment);
    }

    @Override
    public void openItemDetailWithDecimal(MenuItemVo itemVo, BigDecimal decimal, AvailableCurrency storeCurrency) {
        ItemDetailFragment itemDetailFragment = ItemDetailFragment.newInstance(itemVo, itemVo.c, storeCurrency);
        replaceFragment(itemDetailFragment);
    }

    /**
     * The item is handed over as Gson JSON, and the modifiers screen is added through
     * addFragmentFadeBack with its class name as tag.
     */
    @Override
    public void openModifiers(MenuItemDto itemDto, BigDecimal qty, AvailableCurrency storeCurrency) {
        ModifiersFragment modifiersFragment = ModifiersFragment.newInstance(JsonUtils.getGson().toJson(itemDto), storeCurrency, qty);
        addFragmentFadeBack(modifiersFragment, ModifiersFragment.class.getSimpleName());
    }

    /**
     * On tablets with a logged-in user, the toolbar shows the tenant name with a region-change
     * subtitle and opens the regions drawer on click, ignoring title and action. Otherwise it
     * shows the given title and an about-us subtitle, and a click runs the action.
     */
    @Override
    public void setTitleWithAction(String title, Action0 onRestaurantSelected) {
        if (DeviceHelper.isTablet() && (Application.getSharedComponent().getCommonServices().isLoggedIn())) {
            if (tenantName != null) {
                toolbar.setTitle(tenantName);
                toolbar.setSubtitle(R.string.region_change_title);
                toolbar.setOnClickListener(this::onRegionClickedAlt);
            }
        } else {
            toolbar.setTitle(title);
            toolbar.setSubtitle(R.string.about_us);
            toolbar.setOnClickListener(view -> {
                invokeCallback(onRestaurantSelected, view);
            });
        }
    }

    private void onRegionClickedAlt(View view) {
        Navigator.openDrawerItem(requireActivity(), NavDrawerItem.REGIONS);
    }

    private static void invokeCallback(Action0 onRestaurantSelected, View view) {
        onRestaurantSelected.call();
    }

    /**
     * Weighable items get a weight string formatted from the quantity and unit of measure; other
     * items pass null. The presenter receives the item, quantity, modifier selection and that
     * weight.
     */
    @Override
    public void addItemToCart(MenuItemVo itemVo, BigDecimal quantity, ModifierSelection modifSel, String modifierName, String optionName) {
        String weight;
        if (itemVo.weightable) {
            weight = DateFormatter.formatWeight(requireContext(), quantity, itemVo.uom);
        } else {
            weight = null;
        }
        menuPresenter.addItemWithOptions(itemVo, quantity, modifSel, weight);
    }

    /**
     * Pushes the latest cart summary into whichever list is showing. If the items-and-categories
     * screen is current, it is updated in place. If search is open, the back stack is popped down
     * to the MenuItemsFragment entry (flag 0 keeps that entry). Otherwise, the current fragment's
     * saved state is copied into the items-and-categories fragment's arguments, one entry is
     * popped, and the state is handed over through onViewStateRestored. The back button is shown
     * in every case.
     */
    @Override
    public void refreshChildFragment() {
        FragmentManager fm = getChildFragmentManager();
        Fragment cur = getCurrentFragment();
        if (cur instanceof MenuItemsAndCategoriesFragment) {
            ((MenuItemsAndCategoriesFragment) cur).setCartSummary(menuPresenter.getCartSummary());
        } else if (searchOpened) {
            Fragment fragment = fm.findFragmentByTag(MenuItemsFragment.class.getSimpleName());
            if (fragment != null) {
                fm.popBackStack(MenuItemsFragment.class.getSimpleName(), 0);
                MenuItemsFragment mf = (MenuItemsFragment) fragment;
                mf.setCartSummary(menuPresenter.getCartSummary());
            }
        } else {
            Fragment fragment = fm.findFragmentByTag(MenuItemsAndCategoriesFragment.class.getSimpleName());
            // Both fragments must exist; with either missing, nothing is popped.
            if (fragment != null && cur != null) {
                Bundle sOut = new Bundle();
                cur.onSaveInstanceState(sOut);
                fragment.setArguments(sOut);
                fm.popBackStack();
                MenuItemsAndCategoriesFragment mf = (MenuItemsAndCategoriesFragment) fragment;
                mf.setCartSummary(menuPresenter.getCartSummary());
                fragment.onViewStateRestored(sOut);
            }
        }
        getBaseActivity().showBackButton();
    }

    /**
     * Returns early once the view is gone, since the controller and label belong to it; otherwise
     * it logs, switches to the error view and shows the message built by ApiHelper.
     */
    private void showStoreError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        AppLogger.logException(throwable);
        loadingStateController.showError();
        String error = ApiHelper.buildErrorMessageForFragment(throwable, this).getMessage();
        errorLabel.setText(error);
    }

    /**
     * Written by the tenant fetches and read by both title setters; it stays empty until a tenant
     * response arrives.
     */
    String tenantName = "";

    /**
     * Refreshes immediately only when resumed; otherwise the request waits in refreshPending.
     */
    @Override
    public void onRefreshRequested() {
        if (isResumed()) {
            refreshStore();
        } else {
            refreshPending = true;
        }
    }

    /**
     * The item goes over as Gson JSON. The fragment is added by tag only, with no container view
     * and no back-stack entry, which is how updateCartQuantity later finds it.
     */
    @Override
    public void openMenuItem(MenuItemDto menuItem, StoreFullDto storeDto) {
        MenuItemFragment menuItemFragment = MenuItemFragment.newInstance(JsonUtils.getGson().toJson(menuItem), storeDto, null, null);
        getChildFragmentManager().beginTransaction().add(menuItemFragment, MenuItemFragment.class.getSimpleName()).commit();
    }

    /**
     * The date picker is built from MenuRepository's menu for that date and slides into the dialog
     * container from the bottom.
     */
    @Override
    public void showFutureMenuDate(String date) {
        final EditTimeFragment fragment = EditTimeFragment.newInstance(MenuRepository.getInstance().getMenuForDate(date), getString(R.string.future_menu_date_label));
        addFragment(fragment, R.id.dialogContainer, R.anim.slide_from_bottom, R.anim.slide_to_bottom);
    }

    /**
     * Uses the same tablet rule as setTitleWithAction; elsewhere the store description becomes the
     * title, and the subtitle and click handler are cleared.
     */
    @Override
    public void setTitleForStore(String description) {
        if (DeviceHelper.isTablet() && (Application.getSharedComponent().getCommonServices().isLoggedIn())) {
            if (tenantName != null) {
                toolbar.setTitle(tenantName);
                toolbar.setSubtitle(R.string.region_change_title);
                toolbar.setOnClickListener(this::onRegionClicked);
            }
        } else {
            toolbar.setTitle(description);
            toolbar.setSubtitle("");
            toolbar.setOnClickListener(null);
        }
    }

    /**
     * Sends the vd id from the arguments, whereas openLink takes its own.
     */
    @Override
    public void openUrl(String url) {
        Navigator.openWebPage(requireActivity(), null, url, false, vdId, false);
    }

    /**
     * Back first collapses an expanded search: iconified by default, query cleared without
     * submitting, then iconified, and the press is reported as handled. Otherwise
     * popMenuLevel(true) decides, returning false when there is no parent category or no visible
     * category list.
     */
    @Override
    public boolean isBackEnabled() {
        if (!searchView.isIconified()) {
            searchView.setIconifiedByDefault(true);
            searchView.setQuery("", false);
            searchView.setIconified(true);
            return true;
        }
        return popMenuLevel(true);
    }

    @Override
    public StoreMenuPresenter getPresenter() {
        return menuPresenter;
    }

    /**
     * Added by tag without a container or back-stack entry, like openMenuItem.
     */
    @Override
    public void openModifierItem(ModifierContext context, Callback onUpdatePrice, StoreFullDto store, boolean delayNotification) {
        ModifierItemFragment modifierItemFragment = ModifierItemFragment.newInstance(context, onUpdatePrice, store, delayNotification);
        getChildFragmentManager().beginTransaction().add(modifierItemFragment, ModifierItemFragment.class.getSimpleName()).commit();
    }

    /**
     * Forwards the count only when the MenuItemFragment found by tag is visible; otherwise the
     * update is dropped.
     */
    @Override
    public void updateCartQuantity(Integer qty) {
        Fragment fragment = findFragmentByTag(MenuItemFragment.class.getSimpleName());
        if (fragment instanceof MenuItemFragment && fragment.isVisible()) {
            ((MenuItemFragment) fragment).updateCartQuantity(qty);
        }
    }

    /**
     * Binds the toolbar and error label and routes the try-again button to reloadStore.
     */
    @Override
    protected void onViewReady(View v) {
        toolbar = (Toolbar) findViewById2(R.id.app_toolbar);
        errorLabel = (TextView) findViewById2(R.id.error_label);
        setOnClickListener2(R.id.try_again_button, this::onTryAgainClicked);
    }

    @Override
    public void openLink(String link, String vdId) {
        Navigator.openStoreTab(requireActivity(), link, vdId, false);
    }

    /**
     * Injection happens here, before any view exists, so the presenter and order repository are
     * ready for onViewCreated and onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromArguments(Application.getSharedComponent());
    }

    /**
     * Detaches the current presenter from SECOND_EVENT_ID notifications before the fragment goes
     * away.
     */
    @Override
    public void onDestroy() {
        NotificationCenter.getInstance().removeObserver(menuPresenter, NotificationCenter.SECOND_EVENT_ID);
        super.onDestroy();
    }

    /**
     * With a local order and a logged-in user, the menu is reopened for that order's store and
     * reloaded on every resume. The cart summary is then refreshed, and a refresh deferred by
     * onRefreshRequested runs last.
     */
    @Override
    public void onResume() {
        super.onResume();
        OrderDto activeOrder = orderModel.getFirstLocalOrder();
        if (activeOrder != null && Application.getSharedComponent().getCommonServices().isLoggedIn()) {
            openStoreMenu(Application.getSharedComponent(), activeOrder.store.id);
            refreshStore();
        }
        if (getChildFragmentManager().getFragments() != null) {
            AppLogger.debug("child fragments " + getChildFragmentManager().getFragments().size());
        }
        menuPresenter.updateCartSummary();

        if (refreshPending) {
            refreshPending = false;
            refreshStore();
        }
    }

    /**
     * The presenter state is stored as Gson JSON under "menu_state" and read back in
     * onViewCreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("menu_state", JsonUtils.getGson().toJson(menuPresenter.getState()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restoring comes before refreshStore below; a missing key makes Gson return null, which
        // leaves the presenter as injected.
        if (savedInstanceState != null) {
            MenuState state = JsonUtils.getGson().fromJson(savedInstanceState.getString("menu_state"),
                    MenuState.class);
            if (state != null) {
                menuPresenter.restoreState(state);
            }
        }
        // The switcher needs the holder's loading, content, error and checkout-loading views, so
        // it can only be built once the view exists.
        loadingStateController = new ViewStateSwitcher.Builder().setLoadingView(view.findViewById(R.id.holder_loadingUi))
                .setContentView(view.findViewById(R.id.fragmentHolder))
                .setErrorView(view.findViewById(R.id.holder_errorUi))
                .setCheckoutLoadingView(view.findViewById(R.id.order_checkoutLoadingUi))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();
        getBaseActivity().setToolbar(toolbar);
        requireActivity().setTitle(" ");
        refreshStore();
        menuPresenter.updateCartSummary();
        // When analytics is off, the floating button is hidden with INVISIBLE, so it still
        // occupies its layout space.
        if (CarrotAnalytics.INSTANCE.isEnabled()) {
            view.findViewById(R.id.cq_sdk_float_button).setVisibility(View.VISIBLE);
            view.findViewById(R.id.cq_sdk_float_button).setOnClickListener(this::onFloatButtonClicked);
        } else {
            view.findViewById(R.id.cq_sdk_float_button).setVisibility(View.INVISIBLE);
        }
    }

    private void onFloatButtonClicked(View view) {
        CarrotLauncher.launch(requireContext());
    }

    /**
     * Builds the toolbar actions on first use and refreshes them on later calls. When either the
     * cart button or the search view is missing, the toolbar area is emptied and pinned to the top
     * end, and the search layout is inflated before the cart layout, so search comes first in the
     * row. The listeners are set again on every call.
     */
    @Override
    public void updateOrderButton(CartState cart) {
        // Without a context, the requireContext calls below would throw, so the update is skipped.
        if (getContext() == null) {
            AppLogger.error(TAG, "Context is null for order button drawing");
            return;
        }
        LinearLayout mainContainer = toolbar.findViewById(R.id.toolbarArea);
        cartButton = toolbar.findViewById(R.id.toolbar_cartButton);
        searchView = toolbar.findViewById(R.id.searchView);
        if (cartButton == null || searchView == null) {
            mainContainer.removeAllViews();

            Toolbar.LayoutParams params = (Toolbar.LayoutParams) mainContainer.getLayoutParams();
            params.gravity = Gravity.END | Gravity.TOP;
            mainContainer.setLayoutParams(params);

            LayoutInflater.from(requireContext()).inflate(R.layout.store_v_search_button, mainContainer, true);
            searchView = toolbar.findViewById(R.id.searchView);
            LayoutInflater.from(requireContext()).inflate(R.layout.store_v_cart_button, mainContainer, true);
            cartButton = toolbar.findViewById(R.id.toolbar_cartButton);
        }
        cartButton.setVisibility(cart.visible ? View.VISIBLE : View.GONE);

        // The start margin read here is what onSearchClosed restores on tablets after gaining
        // focus set it to 0.
        android.view.ViewGroup.MarginLayoutParams searchMargin = (android.view.ViewGroup.MarginLayoutParams) searchView.getLayoutParams();
        int searchMarginSize = searchMargin.getMarginStart();
        searchView.setOnQueryTextFocusChangeListener((v,h) -> onSearchFocusChanged(searchMargin, v, h));
        searchView.setOnCloseListener(() -> onSearchClosed(searchMargin, searchMarginSize));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            private void filterItems(String newText) {
                Fragment current = getCurrentFragment();
                if (current instanceof MenuItemsFragment) {
                    ((MenuItemsFragment) current).filter(newText);
                }
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Each keystroke schedules filtering through Debouncer with a 700 ms delay under
                // searchLock, and the filter reaches only a MenuItemsFragment that is current when
                // it runs. Returning false keeps SearchView's default handling.
                Debouncer.debounce(() -> filterItems(newText), 700, searchLock);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        // Badge cases: quantity 0 gives "", and the badge goes to alpha 0. Going from "" to "3"
        // scales it up from 0 with an overshoot over 300 ms. Going from "3" to "4" takes the other
        // branch, and equal text changes nothing.
        if (cartButton.getVisibility() == View.VISIBLE) {
            TextView cartQuantity = toolbar.findViewById(R.id.toolbar_cartQuantity);
            String oldQuantityText = cartQuantity.getText().toString();
            String newQuantityText = cart.quantity > 0 ? String.valueOf(cart.quantity) : "";
            if (!oldQuantityText.equals(newQuantityText)) {
                cartQuantity.setText(newQuantityText);
                if (newQuantityText.isEmpty()) {
                    cartQuantity.setAlpha(0);
                } else {
                    if (oldQuantityText.isEmpty()) {
                        cartQuantity.setScaleX(0);
                        cartQuantity.setScaleY(0);
                        ViewCompat.animate(cartQuantity)
                                .scaleX(1f)
                                .scaleY(1f)
                                .alpha(1f)
                                .setDuration(300)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else {
                        s3.e_2 jolt = (s3.e_2) new s3.e_2(cartQuantity, s3.b_2.n, 0).m(-8);
                        jolt.t().setStiffness(200);
                        jolt.p();
                    }
                }
            }
        }
        cartButton.setOnClickListener(this::onCartClicked);
            
        // After redrawing, the current child, if it is one of the two item screens, gets the
        // latest cart summary.
        Fragment current = getCurrentFragment();
        if (current instanceof MenuItemsFragment) {
            ((MenuItemsFragment) current).setCartSummary(menuPresenter.getCartSummary());
        } else if (current instanceof MenuItemsAndCategoriesFragment) {
            ((MenuItemsAndCategoriesFragment) current).setCartSummary(menuPresenter.getCartSummary());
        }
    }
    
    private void onCartClicked(View v) {
        menuPresenter.registerListener();
    }

    /**
     * Returning false lets SearchView clear and collapse itself as usual. On tablets, the saved
     * margins are put back and the search background removed. The store is reloaded without
     * showing the loading view, and a failure only updates the error label.
     */
    private boolean onSearchClosed(android.view.ViewGroup.MarginLayoutParams params, int size) {
        searchView.setIconifiedByDefault(true);
        searchOpened = false;
        if (DeviceHelper.isTablet()) {
            params.setMarginStart(size);
            params.setMarginEnd(size);
            searchView.setLayoutParams(params);
            searchView.setBackground(null);
        }
        addDisposable(menuPresenter.loadStore(false).subscribe(this::onStoreLoadedAndNotify, this::showStoreLoadError));
        return false;
    }

    /**
     * Losing focus does nothing. Gaining it marks search as open and, on tablets, sets start
     * margin 0 and end margin 120 pixels, adds a background and keeps the field expanded and
     * focused. The toolbar subtitle and click are cleared, and a MenuItemsFragment replaces the
     * current child as the list that typing filters.
     */
    private void onSearchFocusChanged(android.view.ViewGroup.MarginLayoutParams params, View v, boolean hasFocus) {
        if (hasFocus) {
            searchView.setIconifiedByDefault(false);
            searchOpened = true;
            if (DeviceHelper.isTablet()) {
                params.setMarginStart(0);
                params.setMarginEnd(120);
                searchView.setBackgroundResource(R.drawable.searchview_background);
                searchView.setLayoutParams(params);
                searchView.setIconified(false);
                searchView.requestFocus();
            }
            toolbar.setSubtitle("");
            toolbar.setOnClickListener(null);
            final Fragment menuItemsFragment = MenuItemsFragment.newInstance();
            replaceFragmentFadeBack(menuItemsFragment, MenuItemsFragment.class.getSimpleName());
        }
    }

    /**
     * Unlike showStoreError, this leaves the view state unchanged and only sets the label.
     */
    private void showStoreLoadError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        AppLogger.logException(throwable);
        String error = ApiHelper.buildErrorMessageForFragment(throwable, this).getMessage();
        errorLabel.setText(error);
    }

    /**
     * Success path after closing search: shows the menu, then refreshes the cart summary.
     */
    private void onStoreLoadedAndNotify(StoreFullDto storeDto) {
        handleStoreLoaded(storeDto);
        menuPresenter.updateCartSummary();
    }

    /**
     * Main load path: shows the loading view, then on success builds the menu and may navigate; on
     * failure it shows the error view.
     */
    private void refreshStore() {
        loadingStateController.showLoading();
        addDisposable(menuPresenter.loadStore(false).subscribe(this::onStoreLoadedWithNavigation, this::showStoreError));
    }

    /**
     * When the store asks for navigation and the fragment is still attached, the store is reopened
     * with the stored store and vd ids, except when the holder came from the scanner.
     */
    private void onStoreLoadedWithNavigation(StoreFullDto storeDto) {
        handleStoreLoaded(storeDto);
        if (storeDto.shouldNavigate()) {
            FragmentActivity activity = getActivity();
            if (isAdded() && activity != null) {
                if (!fromScannerActivity) {
                    Navigator.openStoreWithVd(requireActivity(), storeId, vdId);
                }
            }
        }
    }

    /**
     * Chooses the child screen. With hasMenu true and no category id, the empty list appears; with
     * any category id, including "open_menu", that category becomes the root. With hasMenu false,
     * showFallbackMenu decides.
     */
    private void handleStoreLoaded(StoreFullDto storeDto) {
        loadingStateController.hideLoading();
        if (storeDto.hasMenu()) {
            if (StringUtils.isEmpty(categoryId)) {
                showEmptyMenu();
            } else {
                setRootFragmentWithTag( MenuItemsAndCategoriesFragment.newInstance(categoryId, null),
                        MenuItemsAndCategoriesFragment.class.getSimpleName(), true);
            }
        } else {
            showFallbackMenu();
        }
    }

    /**
     * Only an empty or "open_menu" category gets the category list. On tablets, the back button
     * shows once menuDepth is at least 1. The list replaces everything in fragmentHolder under
     * NavDrawerItem.MENU's tag, which popMenuLevel searches for, and commitNowAllowingStateLoss
     * applies it at once even after state was saved. Any other category becomes the root item
     * screen.
     */
    private void showFallbackMenu() {
        if (isAdded() && (TextUtils.isEmpty(categoryId) || categoryId.equals("open_menu"))) {
            if (DeviceHelper.isTablet()) {
                if (menuDepth >= 1) {
                    getBaseActivity().showBackButton();
                } else {
                    getBaseActivity().updateActionBarState();
                }
            }
            Fragment menuCategories = MenuCategoriesFragment.newInstance();
            FragmentManager fragmentManager = getChildFragmentManager();
            clearFragments();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentHolder, menuCategories, NavDrawerItem.MENU.tag)
                    .commitNowAllowingStateLoss();
        } else {
            setRootFragmentWithTag(MenuItemsAndCategoriesFragment.newInstance(categoryId, null),
                    MenuItemsAndCategoriesFragment.class.getSimpleName(), true);
        }
    }

    /**
     * Clears the children, fades in the empty item screen under its class-name tag and resets the
     * action bar.
     */
    private void showEmptyMenu() {
        Fragment f = MenuItemsAndCategoriesFragment.createEmpty();
        clearFragments();
        addFragmentFade(f, MenuItemsAndCategoriesFragment.class.getSimpleName());
        getBaseActivity().updateActionBarState();
    }

    /**
     * A category with subcategories stays in the category list and counts one level deeper through
     * popMenuLevel(false). A category without subcategories pushes an item screen for its id and
     * parent id.
     */
    @Override
    public void onCategorySelected(MenuCategoryDto category) {
        if (!StringUtils.isEmptyCollection(category.menuCategories)) {
            popMenuLevel(false);
            getBaseActivity().showBackButton();
        } else {
            toolbar.setSubtitle("");
            toolbar.setOnClickListener(null);
            MenuItemsAndCategoriesFragment menuItemsAndCategoriesFragment = MenuItemsAndCategoriesFragment.newInstance(category.id, category.parentId);
            addFragmentFadeBack(menuItemsAndCategoriesFragment, MenuItemsAndCategoriesFragment.class.getSimpleName());
        }
    }

    /**
     * Vd id from the arguments, sent with openUrl and with store navigation.
     */
    private String vdId = null;

    /**
     * Nesting level in the category list, raised by onCategorySelected through popMenuLevel(false)
     * and lowered on back; showFallbackMenu shows the tablet back button at 1 or more.
     */
    private int menuDepth = 0;

    /**
     * Moves one level in the category list and returns whether it did. Back with no parent
     * category resets the action bar and returns false. Either direction needs the list found
     * under NavDrawerItem.MENU's tag to be visible, or it returns false. For example, back from
     * depth 1 gives 0, resets the action bar and saves the parent category id, while forward from
     * 0 gives 1. The list then refreshes through updateState(false).
     */
    private boolean popMenuLevel(boolean isBack) {
        if (isBack && getPresenter().getParentCategoryId() == null) {
            getBaseActivity().updateActionBarState();
            return false;
        }

        MenuCategoriesFragment menuCategories = (MenuCategoriesFragment) findFragmentByTag(NavDrawerItem.MENU.tag);
        if (menuCategories == null || !menuCategories.isVisible()) {
            return false;
        }

        if (isBack) {
            menuDepth--;
            if (menuDepth <= 0) {
                getBaseActivity().updateActionBarState();
            }
            getPresenter().saveParentCategoryId();
        } else {
            menuDepth++;
        }
        menuCategories.updateState(false);
        return true;
    }

    private void onTryAgainClicked(View v) {
        reloadStore();
    }

    private void onRegionClicked(View view) {
        Navigator.openDrawerItem(requireActivity(), NavDrawerItem.REGIONS);
    }

}
