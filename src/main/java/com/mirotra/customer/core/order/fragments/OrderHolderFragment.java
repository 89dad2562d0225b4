/*
 * Hosts the cart, checkout and order-detail screens as child fragments and is the view that the
 * injected order presenter drives. onCreate reads the order, store and vending-device ids from the
 * arguments, may take a saved vending device for the store, and builds the presenter through
 * OrderComponentImpl. onViewCreated then builds the loading/content/error switcher and, on a first
 * creation, asks the presenter to load stores. The presenter calls back through the OrderView and
 * OrderHost methods, which swap child screens, open dialogs and bottom sheets, or forward to the
 * OrderFragment found by its tag. Activity results and child fragment results go back to the same
 * presenter.
 */
package com.mirotra.customer.core.order.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.browse.fragments.StoreListOnMapFragment;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.ActionItem;
import com.mirotra.customer.core.common.misc.OrderListItem;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.models.VendingDeviceInfo;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.NetworkErrorHandler;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.push.PushNotificationHub;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.history.fragments.OrderHistoryDetailFragment;
import com.mirotra.customer.core.order.dialogs.ChooserBottomSheetDialog;
import com.mirotra.customer.core.order.injection.components.OrderComponentImpl;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.presenters.HistoryOrderView;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.payment.fragments.PaymentInstrumentBottomSheet;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.fragments.MenuItemFragment;
import com.mirotra.customer.core.store.fragments.ModifiersFragment;
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.tilitesto.customer.R;

import itemdata.ItemGsonData;
import host.OrderHost;
import modules.OrderModule;
import preferences.StoreRouter;
import views.OrderView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderHolderFragment extends NavigationFragment implements OrderView, OrderHost, ModifiersFragment.Listener,
        VerifyContactFragment.VerifyContactListener {
    private static final String TAG = "OrderHolderFragment";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private Toolbar toolbar;
    private TextView errorLabel;
    /**
     * Set by injectFragment in onCreate and left non-private so that injection can reach it; it is
     * null until onCreate has run.
     */
    HistoryOrderView presenter;
    private ViewStateSwitcher stateLayout;
    /**
     * Read from the arguments in onCreate; when true, onViewCreated hides the activity's compose
     * view and passes the flag to the presenter's store load.
     */
    private boolean openCheckout = false;

    /**
     * Taken from the arguments, or from the store's saved vending-device entry when the arguments
     * have none; it goes to the order module and to every tracking link opened.
     */
    private String vdId;

    /**
     * 0 marks a history order: onCreate passes orderViewType == 0 to OrderModule, and
     * refreshOrderDetails tests the same value.
     */
    private int orderViewType;

    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_STORE_ID = "store_id";
    private static final String KEY_VD_ID = "vd_id";
    private static final String KEY_REPEAT_ORDER = "repeat_order";
    private static final String KEY_ORDER_VIEW_TYPE = "orderViewType";
    private static final String KEY_OPEN_CHECKOUT = "open_checkout";
    private static final String KEY_FROM_PAYMENT = "from_payment";
    /**
     * Child fragments are looked up again by these tags, and several are also back-stack names, so
     * popBackStack(tag, 0) can return to them.
     */
    private static final String FRAGMENT_TAG_FLOOR_PLAN = "FloorPlanFragment";
    private static final String FRAGMENT_TAG_ORDER_HISTORY_DETAIL = "OrderHistoryDetailFragment";
    private static final String FRAGMENT_TAG_ORDER_FRAGMENT = "OrderFragment";
    private static final String FRAGMENT_TAG_EDIT_NOTES = "EditNotesFragment";
    private static final String FRAGMENT_TAG_STORE_LIST_ON_MAP = "StoreListOnMapFragment";
    private static final String FRAGMENT_TAG_EDIT_ORDER_TIME_BOTTOM_SHEET = "EditOrderTimeBottomSheet";
    private static final String FRAGMENT_TAG_PAYMENT_INSTRUMENT_BOTTOM_SHEET = "PaymentInstrumentBottomSheet";
    private static final String FRAGMENT_TAG_CHOOSER_BOTTOM_SHEET_DIALOG = "ChooserBottomSheetDialog";
    private static final String FRAGMENT_TAG_PROMO_CODES_LIST = "PromoCodesListFragment";
    private static final String FRAGMENT_TAG_VERIFY_CONTACT = "VerifyContactFragment";
    private static final String FRAGMENT_TAG_MODIFIERS = "ModifiersFragment";
    private static final String FRAGMENT_TAG_MENU_ITEM = "MenuItemFragment";
    private static final String FRAGMENT_TAG_CLIENTS_CAR_BOTTOM_SHEET = "ClientsCarBottomSheetFragment";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.app_toolbar);
        errorLabel = (TextView) view.findViewById(R.id.error_label);
        // The switcher moves between loading, the fragmentHolder content, error and a secondary
        // checkout loading view, fading on each change.
        stateLayout = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.holder_loadingUi))
                .setContentView(view.findViewById(R.id.fragmentHolder))
                .setErrorView(view.findViewById(R.id.holder_errorUi))
                .setSecondaryLoadingView(view.findViewById(R.id.order_checkoutLoadingUi))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();
        getBaseActivity().setToolbar(toolbar);

        if (openCheckout) {
            getBaseActivity().hideComposeView();
        }

        // The cart title is set on each view creation; refreshOrderDetails later puts an order
        // title on the toolbar.
        requireActivity().setTitle(R.string.shopping_cart);
        FragmentManager fm = getChildFragmentManager();
        // No children means a first creation, so the presenter loads stores. After a recreation
        // the child screens come back on their own and are not reloaded; only the back button is
        // restored, for any screen but the cart.
        if (fm.getFragments().isEmpty()) {
            presenter.loadStores(openCheckout);
        } else {
            if (!(getCurrentFragment() instanceof ShoppingCartFragment))
                getBaseActivity().showBackButton();
        }
    }

    /**
     * The forwarding methods below use this, so they do nothing while no OrderFragment is added; a
     * fragment of another type under the tag also gives null.
     */
    private OrderFragment findOrderFragment() {
        Fragment f = findFragmentByTag(FRAGMENT_TAG_ORDER_FRAGMENT);
        return f instanceof OrderFragment ? (OrderFragment) f : null;
    }

    private Fragment findOrderHistoryDetailFragment() {

        boolean isOrderHistoryDetailV2 = Application.getSharedComponent().getFeatureFlags().isOrderHistoryDetailV2();

        Fragment f = findFragmentByTag(FRAGMENT_TAG_ORDER_HISTORY_DETAIL);
        // The feature flag picks which class counts. With the flag set, only an
        // OrderDetailsFragment under the tag is returned, otherwise only an
        // OrderHistoryDetailFragment, so a detail screen left from the other setting gives null.
        return f != null && (isOrderHistoryDetailV2 ? (f instanceof OrderDetailsFragment) : (f instanceof OrderHistoryDetailFragment))
                ? f
                : null;
    }

    public static OrderHolderFragment newInstance(final String orderId,
                                                  final String storeId,
                                                  final int orderViewType,
                                                  final boolean isRepeatOrder,
                                                  final String vdId,
                                                  final boolean openCheckout) {
        // The holder layout id travels under layoutIdArg next to the order keys; onCreate reads
        // the keys back.
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.order_f_fragments_holder);
        arguments.putString(KEY_ORDER_ID, orderId);
        arguments.putString(KEY_STORE_ID, storeId);
        arguments.putInt(KEY_ORDER_VIEW_TYPE, orderViewType);
        arguments.putBoolean(KEY_REPEAT_ORDER, isRepeatOrder);
        arguments.putString(KEY_VD_ID, vdId);
        arguments.putBoolean(KEY_OPEN_CHECKOUT, openCheckout);

        OrderHolderFragment fragment = new OrderHolderFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static OrderHolderFragment newInstanceFromPayment(final String orderId,
                                                             final String storeId,
                                                             final int orderViewType,
                                                             final boolean isRepeatOrder,
                                                             final String vdId,
                                                             final boolean openCheckout,
                                                             final boolean fromPayment) {
        // Same arguments as newInstance plus from_payment, which refreshOrderDetails passes to the
        // first detail screen it shows.
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.order_f_fragments_holder);
        arguments.putString(KEY_ORDER_ID, orderId);
        arguments.putString(KEY_STORE_ID, storeId);
        arguments.putInt(KEY_ORDER_VIEW_TYPE, orderViewType);
        arguments.putBoolean(KEY_REPEAT_ORDER, isRepeatOrder);
        arguments.putString(KEY_VD_ID, vdId);
        arguments.putBoolean(KEY_OPEN_CHECKOUT, openCheckout);
        arguments.putBoolean(KEY_FROM_PAYMENT, fromPayment);

        OrderHolderFragment fragment = new OrderHolderFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseBundle arguments = getArguments();

        String orderId = null;
        String storeId = null;
        boolean isRepeatOrder = false;

        // Without arguments every id stays null and orderViewType keeps its field value 0, so the
        // order module is built as a history order.
        if (arguments != null) {
            orderId = arguments.getString(KEY_ORDER_ID, null);
            storeId = arguments.getString(KEY_STORE_ID, null);
            // A missing key defaults to 1, which is not a history order.
            orderViewType = arguments.getInt(KEY_ORDER_VIEW_TYPE, 1);
            isRepeatOrder = arguments.getBoolean(KEY_REPEAT_ORDER, false);
            vdId = arguments.getString(KEY_VD_ID, null);
            openCheckout = arguments.getBoolean(KEY_OPEN_CHECKOUT, false);
        }

        // a vending device saved for this store is reused for 24 hours
        if (StringUtils.isEmpty(vdId) && !StringUtils.isEmpty(storeId)) {
            SharedPreferences sp = StoreRouter.getPreferences();
            String valueJsonStoreSp = sp.getString(storeId, "");
            if (!StringUtils.isEmpty(valueJsonStoreSp)) {
                VendingDeviceInfo vendingDeviceInfo =
                        JsonUtils.fromJson(valueJsonStoreSp, VendingDeviceInfo.class);
                // Whole hours since the epoch are compared, with minutes cut off on both sides. A
                // device saved at hour 1000 is kept while the current hour is 1023 (1024 > 1023)
                // and is dropped from hour 1024 on.
                if (TimeUnit.MILLISECONDS.toHours(vendingDeviceInfo.getDateTime().getTime()) + 24
                        > TimeUnit.MILLISECONDS.toHours(new Date().getTime())) {
                    vdId = vendingDeviceInfo.getVendingDeviceId();
                } else {
                    // An expired entry leads to StoreRouter.clear(), and vdId stays empty for the
                    // module.
                    StoreRouter.clear();
                }
            }
        }
        // Builds the order graph with this fragment as the view; injectFragment sets presenter,
        // which onViewCreated and every callback below rely on.
        OrderComponentImpl.builder()
                .setDependencies(Application.getSharedComponent())
                .setOrderModule(new OrderModule(
                        this,
                        orderId,
                        storeId,
                        orderViewType == 0,
                        isRepeatOrder,
                        vdId))
                .build()
                .injectFragment(this);
        // A code typed on the add screen goes on the order.
        getChildFragmentManager().setFragmentResultListener(PromoCodeAddFragment.RESULT_KEY, this,
                (key, result) -> presenter.addPromoCode(result.getString("promo_code")));
    }

    @Override
    public void onDestroy() {
        // A placed order's presenter listens for that order's status pushes from its creation.
        if (presenter instanceof PushNotificationHub.OrderStatusListener) {
            PushNotificationHub.getInstance().removeOrderListener((PushNotificationHub.OrderStatusListener) presenter);
        }
        // The screen itself listens while its order's notifications are enabled.
        PushNotificationHub.getInstance().removeOrderListener(this);
        super.onDestroy();
    }

    @Override
    public void showTipDialog(BigDecimal totalWithoutTips) {
        replaceFragment(EditChangeFromFragment.newInstance(totalWithoutTips));
    }

    @Override
    public void showNotesEditor(String notes, boolean hasMoreUnits) {
        replaceFragment(EditNotesFragment.newInstance(notes, hasMoreUnits, null));
    }

    /**
     * Removes any custom view put into the toolbar area by setToolbarAction, so the next screen
     * starts with an empty action area.
     */
    public void clearToolbarArea() {
        ViewGroup toolbarArea = (ViewGroup) toolbar.findViewById(R.id.toolbarArea);
        toolbarArea.removeAllViews();
    }

    @Override
    public void hideProgress() {
        stateLayout.showContent();
    }

    @Override
    public void showPromoCodeAdd() {
        // The previous screen's toolbar action is removed and the title is set before the add
        // screen is swapped in; the code typed there comes back through the result listener set in
        // onCreate.
        clearToolbarArea();
        setToolbarTitleRes(R.string.promo_code_add_title);
        replaceFragment(PromoCodeAddFragment.newInstance());
    }

    @Override
    public void setRefreshing(boolean enabled) {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.setRefreshing(enabled);
        }
    }

    @Override
    public void setOrderEnabled(boolean enabled) {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.setOrderEnabled(enabled);
        }
    }

    @Override
    public void updateOrderFlag(Boolean enabled) {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.setOrderFlag(enabled);
        }
    }

    @Override
    public void updateHistoryOrder(HistoryOrderVo orderVo) {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.bindHistoryOrder(orderVo);
        }
    }

    @Override
    public void onOrderLoaded(OrderVo orderVo) {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.onOrderLoaded(orderVo);
        }
    }

    @Override
    public void showChooser(List<OrderListItem> items) {
        // Requires an attached fragment; the sheet is shown on the fragment manager this holder
        // belongs to, not on the child manager.
        ChooserBottomSheetDialog.newInstance(items).show(requireFragmentManager(), FRAGMENT_TAG_CHOOSER_BOTTOM_SHEET_DIALOG);
    }

    @Override
    public void showMessage(Integer titleRes, String messageTxt) {
        replaceFragment(EditPointsAmountFragment.newInstance(titleRes, messageTxt));
    }

    @Override
    public void openItemModifiers(OrderItem orderItem, StoreFullDto storeFullDto, MenuItemDto menuItemDto) {
        // Phones get a ModifiersFragment, added only while attached. Tablets get a
        // MenuItemFragment added without a container under the menu-item tag, which handleBack
        // checks. In both cases the menu item DTO is passed as JSON from the shared Gson.
        if (!DeviceHelper.isTablet()) {
            ModifiersFragment modifiersFragment = ModifiersFragment.newInstance(JsonUtils.getGson().toJson(menuItemDto),
                    storeFullDto.tenant.currency,
                    orderItem.weight,
                    orderItem);
            addFragmentIfAttached(modifiersFragment, FRAGMENT_TAG_MODIFIERS);
        } else {
            MenuItemFragment fragment = MenuItemFragment.newInstance(
                    JsonUtils.getGson().toJson(menuItemDto),
                    storeFullDto,
                    orderItem,
                    null);
            getChildFragmentManager()
                    .beginTransaction()
                    .add(fragment, FRAGMENT_TAG_MENU_ITEM)
                    .commit();
        }
    }

    @Override
    public void showClientsCar() {
        ClientsCarBottomSheetFragment.newInstance().show(requireFragmentManager(), FRAGMENT_TAG_CLIENTS_CAR_BOTTOM_SHEET);
    }

    @Override
    public void showStoreClosed(StoreFullDto storeFullDto) {
        // The title names the store type from its name resource; the dialog only informs and
        // changes no state.
        showDialog(DialogHelper.createInfoDialog(this, getString(R.string.store_with_type_closed_title,
                        getString(storeFullDto.type.getNameRes())),
                getString(R.string.store_with_type_closed_details)));
    }

    @Override
    public void onOrderUpdated(OrderVo orderVo) {
        // StoreRouter is cleared, as onCreate does with an expired entry. Then the order list is
        // redrawn, and a checkout that is on screen gets the updated order.
        StoreRouter.clear();
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.refreshView();
        }
        if (getCurrentFragment() instanceof CheckoutFragment) {
            ((CheckoutFragment) getCurrentFragment()).displayOrder(orderVo);
        }
    }

    @Override
    public void showEditOrderTime(Date date, String id, boolean hasMoreUnits) {
        EditOrderTimeBottomSheet.newInstance(date, id, hasMoreUnits).show(requireFragmentManager(), FRAGMENT_TAG_EDIT_ORDER_TIME_BOTTOM_SHEET);
    }

    @Override
    public void showError(Throwable error) {
        // Switches to the error view and then sets the label to the message ApiHelper builds for
        // this fragment.
        stateLayout.showError();
        errorLabel.setText(ApiHelper.buildErrorMessageForFragment(error, this).message);
    }

    @Override
    public void showSnackbar(Integer messageRes) {
        replaceFragment(EditPartySizeFragment.newInstance(messageRes));
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public void showScheduleDialog(String tableId, String floorPlanIdArg, Date date) {
        replaceFragment(StoreSelectionFragment.newInstance(tableId, floorPlanIdArg, date));
    }

    @Override
    public void startPayment(String orderId, PaymentInstrument paymentInstrument) {
        BaseNavDrawerActivity nda = getBaseActivity();
        // Does nothing when getBaseActivity gives null; otherwise the payment activity starts and
        // the bottom navigation is set up again.
        if (null == nda) {
            return;
        }

        startActivity(Navigator.createPaymentIntent(nda, orderId, paymentInstrument));
        nda.initializeBottomNavigation();
    }

    @Override
    public void showNetworkError(Throwable e) {
        showDialog(NetworkErrorHandler.createErrorDialog(e, this));
    }

    @Override
    public void showOrderReceipt(final OrderDto order, StoreFullDto store) {
        replaceFragment(OrderFreeItemsFragment.newInstance(order, store));
    }

    @Override
    public void addNewAddress(AddNewAddressParams params) {
        Navigator.openAddNewAddress(getCallbacks(), params);
    }

    @Override
    public void openEditNotes(String id, String notes, boolean hasMoreUnits) {
        addFragmentIfAttached(EditNotesFragment.newInstance(notes, hasMoreUnits, id), FRAGMENT_TAG_EDIT_NOTES);
    }

    @Override
    public void openLogin() {
        Navigator.openLogin(getActivity());
    }

    @Override
    public void openProfile() {
        Navigator.openProfile(getActivity());
    }

    @Override
    public void showVerifyContact() {
        VerifyContactFragment fragment = VerifyContactFragment.newInstance(false, true);
        // Shown on the child manager, so onActivityResult can find it there by its tag.
        fragment.show(getChildFragmentManager(), FRAGMENT_TAG_VERIFY_CONTACT);
        showDialogFragment(fragment);
    }

    /** The phone confirmed, the checkout that asked for it goes on (the dialog was opened to retry). */
    @Override
    public void onVerifyContactResult(VerifyContactFragment fragment, boolean verified) {
        // A result from a dialog without retry_after_verify, or one that was not verified, leaves
        // the order as it is.
        if (verified && fragment.requireArguments().getBoolean("retry_after_verify")) {
            presenter.onMainActionClicked();
        }
    }

    @Override
    public void showOrderSummary() {
        replaceFragment(CheckoutFragment.newInstance());
    }

    @Override
    public void showMenu() {
        // Returns when there is no host, since the child manager can't be used then.
        // commitAllowingStateLoss lets the swap run even after the state was saved.
        if (getHost() == null) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, ShoppingCartFragment.newInstance(), NavDrawerItem.MENU.tag).commitAllowingStateLoss();
        stateLayout.showContent();
    }

    @Override
    public void showCurrentOrderDetail() {
        // Uses the presenter's order id and opens the detail as coming from payment.
        olderOrderDetail(getPresenter().getOrderId(), true);
    }

    @Override
    public void showWarnings(List<ActionItem> actions) {
        showDialog(DialogHelper.createWarningsDialog(actions, getContext()));
    }

    @Override
    public void showStoreListOnMap(Address2 address) {
        Toasts.showTodo();
        // Reuses a map screen already added under its tag rather than adding a second one.
        if (findFragmentByTag(FRAGMENT_TAG_STORE_LIST_ON_MAP) != null) {
            showExistingFragment(FRAGMENT_TAG_STORE_LIST_ON_MAP);
        } else {
            showOrAddFragment(StoreListOnMapFragment.newInstance(), FRAGMENT_TAG_STORE_LIST_ON_MAP);
        }
    }

    @Override
    public void refreshOrderDetails() {

        // Needs the created view for the toolbar and the arguments for the ids; without either,
        // nothing changes.
        if (!isViewCreated()) {
            return;
        }
        BaseBundle args = getArguments();
        if (args == null) {
            return;
        }

        // Unlike onCreate, a missing view type reads as 0 here; both factories always store it.
        final boolean isHistoryOrder = args.getInt(KEY_ORDER_VIEW_TYPE) == 0;
        final String defaultTitle = getString(R.string.orderDetailsTitle);
        final long orderNumber = args.getLong("order_number", -1);
        final String storeId = args.getString(KEY_STORE_ID, "");
        final String orderId = args.getString(KEY_ORDER_ID);
        boolean fromPayment = args.getBoolean(KEY_FROM_PAYMENT);

        // Example: view type 0 with order_number 42 gives the numbered title. An order_number of
        // -1 (the default when the key is absent) or any other view type gives orderDetailsTitle.
        final String title = isHistoryOrder && orderNumber != -1
                ? getString(R.string.order_details_with_number, orderNumber)
                : defaultTitle;
        setToolbarTitle(title);

        Fragment currentFragment = getCurrentFragment();
        boolean isOrderHistoryDetailV2 = Application.getSharedComponent().getFeatureFlags().isOrderHistoryDetailV2();

        // Cases in order: with no child screen yet, the detail opens through olderOrderDetail with
        // from_payment; a shown OrderFragment is left alone; a history order shows its detail
        // screen; any other order shows the OrderFragment.
        if (currentFragment == null) {
            // show initial fragment
            olderOrderDetail(orderId, fromPayment);
        } else if (currentFragment instanceof OrderFragment) {
            // do nothing
        } else if (isHistoryOrder) {
            // A detail screen already added is returned to with popBackStack(tag, 0), which keeps
            // its entry and pops only the ones above. Otherwise a new one replaces the container
            // content and is recorded under the same tag so that pop can find it later.
            if (findOrderHistoryDetailFragment() == null) {
                OrderDetailsFragment detailFragment = isOrderHistoryDetailV2 ?
                        OrderDetailsFragment.Companion.newInstance(orderId, false)
                        : OrderHistoryDetailFragment.Companion.newInstance(orderId, false);

                FragmentManager childFragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, detailFragment, FRAGMENT_TAG_ORDER_HISTORY_DETAIL);
                transaction.addToBackStack(FRAGMENT_TAG_ORDER_HISTORY_DETAIL);
                transaction.commitAllowingStateLoss();
            } else {
                getChildFragmentManager().popBackStack(FRAGMENT_TAG_ORDER_HISTORY_DETAIL, 0);
            }
        } else {
            // Same pattern for a current order: the OrderFragment is added with a slide the first
            // time and popped back to afterwards.
            if (findOrderFragment() == null) {
                addWithSlide(OrderFragment.newInstance(Boolean.parseBoolean(storeId)), FRAGMENT_TAG_ORDER_FRAGMENT);
            } else {
                getChildFragmentManager().popBackStack(FRAGMENT_TAG_ORDER_FRAGMENT, 0);
            }
        }
        // Content is shown in every case that reaches here, which ends a loading view started by
        // loadStores.
        stateLayout.showContent();
    }

    @Override
    public void handleBack() {
        Fragment currentFragment = getCurrentFragment();

        if (currentFragment instanceof EditOrderTimeFragment) {
            // Leaving the order-time editor reloads the floor plans of a FloorPlanFragment still
            // held under its tag.
            Fragment floorPlanFragment = findFragmentByTag(FRAGMENT_TAG_FLOOR_PLAN);
            if (floorPlanFragment instanceof FloorPlanFragment) {
                ((FloorPlanFragment) floorPlanFragment).loadFloorplans();
            }
        }

        // While the tablet menu-item screen is visible, back is taken here: from the cart it
        // returns to the cart root, and from any other screen it does nothing. Otherwise the
        // activity handles back.
        Fragment menu = findFragmentByTag(FRAGMENT_TAG_MENU_ITEM);
        if (menu != null && menu.isVisible()) {
            if (currentFragment instanceof ShoppingCartFragment)
                popBackStackTo(ShoppingCartFragment.newInstance(), NavDrawerItem.MENU.tag);
        } else {
            requireActivity().onBackPressed();
        }
    }

    @Override
    public void openTrackingLink(String link) {
        // Empty links are ignored; the vending device id is sent with the link.
        if (!StringUtils.isEmpty(link)) {
            Navigator.openLink(requireActivity(), null, link, true, vdId, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // REQUEST_CODE_3 and code 4000 are handled before the presenter check below. A successful
        // 4000 result is passed to the verify-contact dialog while it is still in the child
        // manager.
        if (requestCode == CommonConstants.REQUEST_CODE_3 && resultCode == Activity.RESULT_OK) {
            presenter.onOrderRefresh();
        }

        if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_VERIFY_CONTACT);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // The remaining codes need the presenter and RESULT_OK.
        if (presenter == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CommonConstants.REQUEST_CODE_5) {
            // A result without the address extra counts as no address chosen.
            Address2 address = data.getParcelableExtra("extra_profile_address");
            if (address == null) {
                presenter.onAddressNotSelected();
            } else {
                presenter.onAddressSelected(address);
            }
        } else if (requestCode == CommonConstants.REQUEST_CODE_12) {
            presenter.refreshCheckout();
        }
    }

    public void setToolbarAction(ImageView customButton) {
        // Only one custom action is kept: earlier views are removed, and the area is set to wrap
        // size at top-end before the button is added.
        ViewGroup toolbarArea = (ViewGroup) toolbar.findViewById(R.id.toolbarArea);
        toolbarArea.removeAllViews();
        toolbarArea.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        toolbarArea.addView(customButton);
    }

    @Override
    public void showPromoCodes(List<String> promoCodes, boolean promoCodeEnabled) {
        // An existing list is popped back to and kept; otherwise a new list replaces the current
        // screen with a back-stack entry under its tag.
        Fragment fragment = findFragmentByTag(FRAGMENT_TAG_PROMO_CODES_LIST);
        if (fragment != null) {
            getChildFragmentManager().popBackStack(FRAGMENT_TAG_PROMO_CODES_LIST, 0);
        } else {
            replaceFragmentWithBackStack(PromoCodesListFragment.newInstance(promoCodes, promoCodeEnabled),
                    FRAGMENT_TAG_PROMO_CODES_LIST);
        }
    }

    @Override
    public void showFloorPlan(String storeId, boolean editable) {
        // The tag lets handleBack find this screen and reload its floor plans.
        replaceFragmentWithBackStack(FloorPlanFragment.newInstance(storeId, editable), FRAGMENT_TAG_FLOOR_PLAN);
    }

    @Override
    public void showPaymentInstruments() {
        PaymentInstrumentBottomSheet.newInstance()
                .show(requireFragmentManager(), FRAGMENT_TAG_PAYMENT_INSTRUMENT_BOTTOM_SHEET);
    }

    @Override
    public void showPromoMessage(String message) {
        replaceFragment(PromoMessageFragment.newInstance(message));
    }

    @Override
    public void showHistoryOrder(HistoryOrderVo data) {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.showHistoryOrder(data);
        }
    }

    @Override
    public void showPrivacyPolicy() {
        showDialog(DialogHelper.createMessageDialog(requireContext(),
                getString(R.string.legal_privacy_policy_title),
                getString(R.string.legal_privacy_policy_alert_dialog), null));
    }

    @Override
    public void openMap(String address, boolean cross) {
        Navigator.openMap(getActivity(), address, cross);
    }

    @Override
    public void openWebPage(String title, String url) {
        Navigator.openWebPage(getActivity(), title, url, true);
    }

    @Override
    public void refreshOrder() {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.refreshOrder();
        }
    }

    @Override
    public void onOrderRetry() {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.onOrderRetry();
        }
    }

    @Override
    public void addMenuItem(MenuItemVo menuItemVo,
                            BigDecimal weight,
                            ItemGsonData callbacks,
                            String comment,
                            String repeatCartItemUUID) {
        // Passes the item, weight, callbacks, comment and repeat UUID to the presenter as they
        // are.
        presenter.addMenuItem(menuItemVo, weight, callbacks, comment, repeatCartItemUUID);
    }

    /**
     * Works on the parent fragment manager, where the detail replaces the fragmentContainer
     * content with a back-stack entry. It returns early when the detail tag is already shown
     * there, so repeated calls add no second entry; the feature flag picks the detail class as in
     * findOrderHistoryDetailFragment.
     */
    private void olderOrderDetail(final String orderId, boolean fromPayment) {

        FragmentManager fm = getParentFragmentManager();
        final Fragment currentFragment = fm.findFragmentById(R.id.fragmentContainer);
        String fragmentTag = FRAGMENT_TAG_ORDER_HISTORY_DETAIL;
        boolean isOrderHistoryDetailV2 = Application.getSharedComponent().getFeatureFlags().isOrderHistoryDetailV2();

        if (currentFragment != null && FRAGMENT_TAG_ORDER_HISTORY_DETAIL.equals(currentFragment.getTag())) {
            return;
        }

        Fragment historyOrderDetailFragment= isOrderHistoryDetailV2 ? OrderDetailsFragment.Companion.newInstance(orderId, fromPayment)
                : OrderHistoryDetailFragment.Companion.newInstance(orderId, fromPayment);

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragmentContainer, historyOrderDetailFragment, fragmentTag);
        transaction.addToBackStack(fragmentTag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Back to the fragment under the tag, the holder's root (the cart): the screens above it are
     * popped; when it is gone it is put back as the root.
     */
    private void popBackStackTo(Fragment fragment, String tag) {
        if (findFragmentByTag(tag) != null) {
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            setRootFragmentWithTag(fragment, tag, true);
        }
    }

    private void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setToolbarTitleRes(int title) {
        toolbar.setTitle(title);
    }

    @Override
    public void pushFragment(Fragment fragment) {
        // Goes on the activity's own fragment manager with slide animations for enter, exit,
        // pop-enter and pop-exit. The unnamed back-stack entry lets back undo the swap.
        requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right).replace(R.id.fragmentContainer, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public HistoryOrderView getPresenter() {
        return presenter;
    }
}
