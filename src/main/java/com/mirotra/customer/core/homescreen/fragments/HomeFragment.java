/*
 * Drives the home screen: a paged list of containers, a Compose area for the latest order's status
 * or review, a toolbar message badge and an optional chat button. HomeScreenViewModel, fetched in
 * onCreate, supplies the list, its load and refresh states, retries and message requests, while
 * the lazily created OrderStatusViewModel supplies order summaries, the order value object and
 * login state. onViewCreated wires the views and builds the ViewStateSwitcher before the list and
 * refresh-state observers are attached, and those observers use binding and viewStateSwitcher from
 * then on. onResume refreshes the list, resumes a QR scanner, asks for a location and reloads the
 * badge, and onSelected routes row taps by container type; the scan-QR row passes through the
 * camera permission to a store lookup and the vending device screen.
 */
package com.mirotra.customer.core.homescreen.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.Analytics;

import bl.i0_2;
import bl.o_2;

import carrot.CarrotLauncher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.adapters.PagingItemAdapter;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.homescreen.models.StateViewModel;
import com.mirotra.customer.core.common.Constants;
import com.mirotra.customer.core.common.adapters.SelectionListener;
import com.mirotra.customer.core.common.analytics.carrot.CarrotAnalytics;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.Prefs;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.qr.QrScanner;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.homescreen.adapters.HomeScreenAdapter;
import com.mirotra.customer.core.homescreen.models.HomeScreenViewModel;
import com.mirotra.customer.core.homescreen.models.HomeScreenViewModelFactory;
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;
import com.mirotra.customer.core.messages.network.dto.MessageType;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;
import com.mirotra.customer.core.order.model.OrderRepository;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import databinding.EmptyViewBinding;
import databinding.ErrorViewBinding;
import databinding.FragmentHomeScreenBinding;
import databinding.ToolbarBinding;

import geolocation.LocationCallback;

import ok.d_2;
import ok.e_2;

import qrcode.QrData;

import ym.g_2;

/**
 * Passed to HomeScreenAdapter as its first argument. It implements onSelected, which resolves the
 * position through the adapter's getItemAt.
 */
public final class HomeFragment extends BaseFragment implements SelectionListener {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "HomeScreenFragment";
    /**
     * Set in onCreateView and cleared in onDestroyView. Most callbacks check it for null, but
     * onViewCreated and showOfflineQrCard use it directly and so need the view to exist.
     */
    private FragmentHomeScreenBinding binding;
    /**
     * Lazy OrderStatusViewModel, set up in the constructor and read only through
     * requireHomeViewModel.
     */
    private final kotlin.Lazy homeViewModel;
    /**
     * Toolbar button found in onViewCreated; while it is null, loadNotificationCount returns at
     * once.
     */
    private View notificationButton;
    /**
     * Set in onCreate; the many null checks on it cover calls made before that.
     */
    private HomeScreenViewModel viewModel;
    private HomeScreenAdapter adapter;
    private ViewStateSwitcher viewStateSwitcher;
    /**
     * Saved when the scan-QR row is tapped, so a scanner built after the permission result in
     * onRequestPermissionsResult uses the same handler.
     */
    private g_2 qrCallback;
    /**
     * Created on the first scan, resumed in onResume and released in onDestroy.
     */
    private QrScanner qrScanner;
    /**
     * Set before a messages request is subscribed and cleared in onMessagesLoaded. While it is
     * true, loadNotificationCount does not start another request.
     */
    private boolean messagesLoading;
    /**
     * Read once in the constructor. It is used for the new-item and popular menu filters and as
     * the fallback store for the main-store row.
     */
    private final String mainStoreId;

    public static final int PAGE_SIZE = 8;

    /**
     * create() puts R.layout.home_screen under the layoutIdArg key of the arguments; newInstance
     * delegates to it.
     */
    public static final class Companion {

        /**
         * Public constructor whose bl.g_2 argument is ignored; the static Companion field is built
         * through it with null.
         */
        public Companion(bl.g_2 marker) {
            this();
        }

        public final HomeFragment create() {
            Bundle bundle = new Bundle();
            bundle.putInt("layoutIdArg", R.layout.home_screen);
            HomeFragment homeScreenFragment = new HomeFragment();
            homeScreenFragment.setArguments(bundle);
            return homeScreenFragment;
        }

        private Companion() {
        }
    }

    /**
     * Builds the lazy OrderStatusViewModel. The owner is this fragment, reached through
     * ParentFragmentSupplier and ViewModelStoreOwnerSupplier and held in one ownerLazy that both
     * the store and the extras providers read. The factory comes from
     * HomeViewModelFactoryProvider. Nothing here touches the context or the activity, so the
     * constructor works before attachment.
     */
    public HomeFragment() {
        // Runs only when the view model is first read, so requireContext and requireActivity need
        // the fragment attached by then or they throw.
        final class HomeViewModelFactoryProvider extends bl.p_2 implements al.a_2 {
            HomeViewModelFactoryProvider() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                Context requireContext = HomeFragment.this.requireContext();
                o_2.f(requireContext, "requireContext(...)");
                FragmentActivity requireActivity = HomeFragment.this.requireActivity();
                o_2.f(requireActivity, "requireActivity(...)");
                return new HomeScreenViewModelFactory(requireContext, requireActivity);
            }
        }

        HomeViewModelFactoryProvider factoryProvider = new HomeViewModelFactoryProvider();
        ParentFragmentSupplier parentSupplier = new ParentFragmentSupplier(this);
        // ownerLazy is shared, so the store and the default extras both come from this fragment.
        d_2 ownerLazy = e_2.b(ok.h_2.NONE, new ViewModelStoreOwnerSupplier(parentSupplier));
        this.homeViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, i0_2.b(OrderStatusViewModel.class), new ViewModelStoreProvider(ownerLazy), new CreationExtrasProvider(null, ownerLazy), factoryProvider);

        // Runs in the constructor, including when the system re-creates the fragment, so the
        // tenant manager must already hold a main store id.
        String currentMainStoreId = Application.getComponent().getTenantManager().getMainStoreId();
        o_2.f(currentMainStoreId, "getCurrentMainStoreId(...)");
        this.mainStoreId = currentMainStoreId;
    }

    public static final HomeFragment newInstance() {
        return Companion.create();
    }

    /**
     * Static entry point the Compose content classes use to reach the lazily created
     * OrderStatusViewModel.
     */
    public static final OrderStatusViewModel getHomeViewModel(HomeFragment fragment) {
        return fragment.requireHomeViewModel();
    }

    /**
     * Creates HomeScreenAdapter with this fragment, the activity and mainStoreId, and attaches it
     * with a vertical, non-reversed LinearLayoutManager. It then observes viewModel's items and
     * loadState with the fragment as owner, not its view lifecycle. When viewModel or either
     * LiveData is null, that observer is not attached.
     */
    private final void setupRecyclerView(RecyclerView recyclerView) {
        this.adapter = new HomeScreenAdapter(HomeFragment.this, requireActivity(), this.mainStoreId);
        // The adapter's retryCallback ends in HomeScreenViewModel.retry through retryLoading.
        this.adapter.retryCallback = () -> retryLoading(this);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));

        final class HomeListObserver extends bl.p_2 implements al.l_2 {
            HomeListObserver() {
                super(1);
            }

            /**
             * Each new PagedList replaces the adapter's list through submitList. The adapter is
             * read when the value arrives, and a null adapter skips the update.
             */
            public final void onListChanged(PagedList homeScreenListDtos) {
                o_2.g(homeScreenListDtos, "homeScreenListDtos");
                HomeScreenAdapter homeScreenAdapter = HomeFragment.this.adapter;
                if (homeScreenAdapter != null) {
                    homeScreenAdapter.submitList(homeScreenListDtos);
                }
            }

            @Override
            public Object invoke(Object o1) {
                onListChanged((PagedList) o1);
                return ok.t_2.a;
            }
        }

        StateViewModel stateViewModel = this.viewModel;
        if (stateViewModel != null) {
            LiveData items = stateViewModel.items;
            if (items != null) {
                items.observe(HomeFragment.this, new FunctionObserver(new HomeListObserver()));
            }
        }

        final class LoadStateObserver extends bl.p_2 implements al.l_2 {
            LoadStateObserver() {
                super(1);
            }

            /**
             * Assigning the adapter to a PagingItemAdapter variable means HomeScreenAdapter is
             * one; it receives every paging load state.
             */
            public final void onLoadStateChanged(NetworkState networkState) {
                PagingItemAdapter pagingItemAdapter = HomeFragment.this.adapter;
                if (pagingItemAdapter != null) {
                    pagingItemAdapter.setLoadState(networkState);
                }
            }

            @Override
            public Object invoke(Object o1) {
                onLoadStateChanged((NetworkState) o1);
                return ok.t_2.a;
            }
        }

        StateViewModel stateViewModel2 = this.viewModel;
        if (stateViewModel2 != null) {
            LiveData loadState = stateViewModel2.loadState;
            if (loadState != null) {
                loadState.observe(HomeFragment.this, new FunctionObserver(new LoadStateObserver()));
            }
        }
    }

    /**
     * Retry path for the adapter. It calls retry on viewModel, which onCreate set before the
     * adapter was created in onViewCreated.
     */
    private static final void retryLoading(HomeFragment fragment) {
        o_2.g(fragment, "this$0");
        HomeScreenViewModel homeScreenViewModel = fragment.viewModel;
        o_2.d(homeScreenViewModel);
        homeScreenViewModel.retry();
    }

    /**
     * Finds the Compose status view in the current binding, or null when there is no view. For a
     * signed-in account it observes order summaries, the order value object and login state with
     * the view lifecycle owner. The two Compose observers write to the same ComposeView, so the
     * later emission decides what it shows.
     */
    private final void setupOrderStatusObserver() {
        FragmentHomeScreenBinding fragmentHomeScreenBinding = this.binding;
        View root;
        ComposeView composeView;
        if (fragmentHomeScreenBinding != null && (root = fragmentHomeScreenBinding.getRoot()) != null) {
            composeView = (ComposeView) root.findViewById(R.id.compose_status_view);
        } else {
            composeView = null;
        }

        // Checked again here, so without an account none of the three observers is attached.
        if (PosAccount.getCurrent() != null) {
            requireHomeViewModel().getOrderSummaries().observe(getViewLifecycleOwner(), new FunctionObserver(new OrderStatusObserver(composeView, this)));

            requireHomeViewModel().getOrderVo().observe(getViewLifecycleOwner(), new FunctionObserver(new OrderReviewObserver(composeView, this)));

            final class LoginStateObserver extends bl.p_2 implements al.l_2 {
                LoginStateObserver() {
                    super(1);
                }

                /**
                 * Every login state change refreshes the home list. Orders are loaded when o_2.b
                 * matches the login state's current value with Boolean.TRUE; that value is read
                 * again from the LiveData rather than taken from isLoginOnly.
                 */
                public final void onLoginStateChanged(Boolean isLoginOnly) {
                    HomeScreenViewModel homeScreenViewModel = HomeFragment.this.viewModel;
                    if (homeScreenViewModel != null) {
                        homeScreenViewModel.refresh();
                    }
                    if (o_2.b(HomeFragment.this.requireHomeViewModel().getLoginState().getValue(), Boolean.TRUE)) {
                        HomeFragment.this.requireHomeViewModel().loadOrders();
                    }
                }

                @Override
                public Object invoke(Object o1) {
                    onLoginStateChanged((Boolean) o1);
                    return ok.t_2.a;
                }
            }

            requireHomeViewModel().getLoginState().observe(getViewLifecycleOwner(), new FunctionObserver(new LoginStateObserver()));
        }
    }

    /**
     * Passes the application's current activity, not requireActivity, to observeLocation, and
     * sends each location to the adapter through onLocationReceived.
     */
    private final void requireLocation() {
        LocationCallback listener = location -> onLocationReceived(this, location);
        Application.getComponent().getLocationManager().observeLocation(Application.getInstance().getCurrentActivity(), listener).subscribe();
    }

    /**
     * A location that arrives while the adapter is null is dropped.
     */
    private static final void onLocationReceived(HomeFragment fragment, Location location) {
        o_2.g(fragment, "this$0");
        HomeScreenAdapter homeScreenAdapter = fragment.adapter;
        if (homeScreenAdapter != null) {
            homeScreenAdapter.setLocation(location);
        }
    }

    /**
     * Scanner callback. It returns um.f_2.l over a supplier that runs handleQrData with the
     * scanned text and this fragment.
     */
    private static final um.f_2 handleScannedQr(final HomeFragment fragment, final String data) {
        o_2.g(fragment, "this$0");
        return um.f_2.l(() -> handleQrData(data, fragment));
    }

    /**
     * Accepts a code only when parseQrCode yields a QrData with both storeId and deviceId. It then
     * fetches that store with results observed on the main thread: StoreResponseHandler opens the
     * vending device, and any error shows the vending-device message. It returns true on every
     * path, a rejected code included.
     */
    private static final Boolean handleQrData(String data, HomeFragment fragment) {
        o_2.g(fragment, "this$0");
        QrData scannedData = CertificateUtils.parseQrCode(data);
        // Example: a code that parses with a storeId but a null deviceId, or one that does not
        // parse at all, shows the wrong-QR message and starts no request.
        if ((scannedData != null ? scannedData.storeId : null) == null || scannedData.deviceId == null) {
            DialogHelper.showMessage(fragment.requireActivity(), fragment.getString(R.string.wrong_qr));
        } else {
            // Results are moved to the main thread because both outcomes show a dialog or open a
            // screen through the activity.
            reactive.Deferred storeRequest = Application.getComponent().getStoreApi().getStore2(scannedData.storeId)
                    .observeOn(schedulers.RxSchedulers.mainThread());
            final al.l_2 storeHandler = new StoreResponseHandler(fragment, scannedData);
            storeRequest.x(response -> forwardStoreResponse(storeHandler, response),
                    error -> showVendingDeviceError(fragment, (Throwable) error));
        }

        return true;
    }

    /**
     * Bridges the success callback to the handler, whose invoke casts the value to
     * GetStoreResponse.
     */
    private static final void forwardStoreResponse(al.l_2 handler, Object response) {
        o_2.g(handler, "$tmp0");
        handler.invoke(response);
    }

    /**
     * The user sees the same fixed message whatever the Throwable is.
     */
    private static final void showVendingDeviceError(HomeFragment fragment, Throwable error) {
        o_2.g(fragment, "this$0");
        DialogHelper.showMessage(fragment.requireActivity(), fragment.getString(R.string.wrong_qr_vending_device));
    }

    /**
     * Starts at most one messages request. It returns when no account is signed in, the toolbar
     * button is missing, viewModel is null or a request is already running. MessagesObserver then
     * sets both the badge and the button's click target from the response.
     */
    private final void loadNotificationCount() {
        if (PosAccount.getCurrent() == null || this.notificationButton == null) {
            return;
        }
        if (this.viewModel != null && !this.messagesLoading) {
            this.messagesLoading = true;
            HomeScreenViewModel homeScreenViewModel = this.viewModel;
            o_2.d(homeScreenViewModel);
            um.f_2 messagesRequest = homeScreenViewModel.getMessages();

            final class MessagesObserver extends bl.p_2 implements al.l_2 {
                MessagesObserver() {
                    super(1);
                }

                private static final void openMessages(HomeFragment fragment, View view) {
                    o_2.g(fragment, "this$0");
                    Navigator.openSection(fragment.requireActivity(), NavDrawerItem.MESSAGES);
                }

                /**
                 * Opens the first result with the event id captured at load time. When clicked, it
                 * reads results.get(0) from the same response again for the subject.
                 */
                private static final void openMessage(HomeFragment fragment, String lastEventId, GetMessagesResponse getMessagesResponse, View view) {
                    o_2.g(fragment, "this$0");
                    o_2.g(lastEventId, "$lastEventId");
                    o_2.g(getMessagesResponse, "$getMessagesResponse");
                    Navigator.openMessage(fragment.requireActivity(), lastEventId,
                            ((GetMessagesResponse.Inner) getMessagesResponse.result).results.get(0).subject);
                }

                /**
                 * With a result, a results list and a count above zero, the badge shows the count,
                 * pops in over one second with an overshoot, and the click target is chosen below.
                 * With a null result, a null list or a count of zero or less, the badge is hidden
                 * and the earlier click listener stays in place; the first one is set in
                 * onViewCreated.
                 */
                public final void onMessagesLoaded(GetMessagesResponse getMessagesResponse) {
                    o_2.g(getMessagesResponse, "getMessagesResponse");
                    HomeFragment.this.messagesLoading = false;
                    TextView textView = null;
                    View view = HomeFragment.this.notificationButton;
                    if (view != null) {
                        textView = (TextView) view.findViewById(R.id.toolbar_notification_count);
                    }
                    GetMessagesResponse.Inner innerResponse = (GetMessagesResponse.Inner) getMessagesResponse.result;
                    if (innerResponse != null && innerResponse.results != null) {
                        Number count = innerResponse.count;
                        o_2.f(count, "count");
                        if (count.intValue() > 0) {
                            // The badge view must exist inside notificationButton on this path;
                            // the first result's id becomes the event to open.
                            final String lastEventId = ((GetMessagesResponse.Inner) getMessagesResponse.result).results.get(0).getId();
                            o_2.f(lastEventId, "getId(...)");
                            o_2.d(textView);
                            textView.setVisibility(View.VISIBLE);
                            GetMessagesResponse.Inner innerResponse2 = (GetMessagesResponse.Inner) getMessagesResponse.result;
                            if (innerResponse2.count != null) {
                                textView.setText(String.valueOf(innerResponse2.count));
                            }
                            // Reset to invisible and zero scale first, so the animation replays on
                            // every load that has messages.
                            textView.setAlpha(0.0f);
                            textView.setScaleX(0.0f);
                            textView.setScaleY(0.0f);
                            ViewCompat.animate(textView).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(1000L).setInterpolator(new OvershootInterpolator()).start();

                            // A single rich message opens directly, anything else opens the message list
                            MessageType messageType = ((GetMessagesResponse.Inner) getMessagesResponse.result).results.get(0).type;
                            GetMessagesResponse.Inner innerResponse3 = (GetMessagesResponse.Inner) getMessagesResponse.result;
                            // Example: count 1 with PROMO_RICH skips this block. Count 2 of any
                            // type, count 1 of another type, or a null count sets the list as the
                            // target.
                            if (innerResponse3.count == null || innerResponse3.count.intValue() != 1 || (messageType != MessageType.INFORMATIVE_RICH && messageType != MessageType.PROMO_RICH)) {
                                View view2 = HomeFragment.this.notificationButton;
                                if (view2 != null) {
                                    final HomeFragment homeScreenFragment = HomeFragment.this;
                                    view2.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View v) {
                                            openMessages(homeScreenFragment, v);
                                        }
                                    });
                                    return;
                                }
                                return;
                            }
                            View view3 = HomeFragment.this.notificationButton;
                            if (view3 != null) {
                                final HomeFragment homeScreenFragment2 = HomeFragment.this;
                                view3.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        openMessage(homeScreenFragment2, lastEventId, getMessagesResponse, v);
                                    }
                                });
                                return;
                            }
                            return;
                        }
                    }
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                }

                @Override
                public Object invoke(Object o1) {
                    onMessagesLoaded((GetMessagesResponse) o1);
                    return ok.t_2.a;
                }
            }

            // Success goes through forwardMessagesResponse to MessagesObserver; errors only reach
            // AppLogger.logException.
            final al.l_2 messagesHandler = new MessagesObserver();
            messagesRequest.x(response -> forwardMessagesResponse(messagesHandler, response),
                    error -> logMessagesError((Throwable) error));
        }
    }

    private static final void forwardMessagesResponse(al.l_2 handler, Object response) {
        o_2.g(handler, "$tmp0");
        handler.invoke(response);
    }

    private static final void logMessagesError(Throwable error) {
        AppLogger.logException(error);
    }

    /**
     * Turns the refresh state into screen state. RUNNING starts the spinner, shows the loading
     * view and reloads the badge. SUCCESS stops the spinner and shows the list or the empty view.
     * A failed state shows the offline card or the error view. Nothing is observed when viewModel
     * or refreshState is null. It must run after viewStateSwitcher is built, since RUNNING calls
     * showLoading on it directly.
     */
    private final void observeNetworkState() {
        StateViewModel stateViewModel = this.viewModel;
        if (stateViewModel != null) {
            LiveData refreshState = stateViewModel.refreshState;
            if (refreshState == null) {
                return;
            }

            final class NetworkStateObserver extends bl.p_2 implements al.l_2 {
                NetworkStateObserver() {
                    super(1);
                }

                public final void onNetworkStateChanged(NetworkState networkState) {
                    o_2.g(networkState, "networkState");
                    if (networkState == NetworkState.RUNNING) {
                        SwipeRefreshLayout swipeRefreshLayout = null;
                        FragmentHomeScreenBinding fragmentHomeScreenBinding = HomeFragment.this.binding;
                        if (fragmentHomeScreenBinding != null) {
                            swipeRefreshLayout = fragmentHomeScreenBinding.swipeRefresh;
                        }
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                        ViewStateSwitcher viewStateSwitcher = HomeFragment.this.viewStateSwitcher;
                        o_2.d(viewStateSwitcher);
                        viewStateSwitcher.showLoading();
                        HomeFragment.this.loadNotificationCount();
                        return;
                    }
                    if (networkState == NetworkState.SUCCESS) {
                        SwipeRefreshLayout swipeRefreshLayout2 = null;
                        FragmentHomeScreenBinding fragmentHomeScreenBinding2 = HomeFragment.this.binding;
                        if (fragmentHomeScreenBinding2 != null) {
                            swipeRefreshLayout2 = fragmentHomeScreenBinding2.swipeRefresh;
                        }
                        if (swipeRefreshLayout2 != null) {
                            swipeRefreshLayout2.setRefreshing(false);
                        }
                        StateViewModel stateViewModel2 = HomeFragment.this.viewModel;
                        o_2.d(stateViewModel2);
                        // Example: no PagedList yet, or one of size 0, shows the empty view; a
                        // list of size 3 shows the content.
                        PagedList pagedList = (PagedList) stateViewModel2.items.getValue();
                        if (pagedList == null || pagedList.size() == 0) {
                            ViewStateSwitcher viewStateSwitcher2 = HomeFragment.this.viewStateSwitcher;
                            if (viewStateSwitcher2 != null) {
                                viewStateSwitcher2.showEmpty();
                                return;
                            }
                            return;
                        }
                        ViewStateSwitcher viewStateSwitcher3 = HomeFragment.this.viewStateSwitcher;
                        if (viewStateSwitcher3 != null) {
                            viewStateSwitcher3.showContent();
                            return;
                        }
                        return;
                    }
                    if (networkState.isFailed()) {
                        // Offline: show the saved loyalty card instead of the error screen
                        SharedPreferences preferences = Prefs.getPreferences();
                        // The stored card_id value is what showOfflineQrCard prints and encodes;
                        // on this path the error view and its message are skipped.
                        if (preferences.contains("card_id")) {
                            ViewStateSwitcher viewStateSwitcher4 = HomeFragment.this.viewStateSwitcher;
                            if (viewStateSwitcher4 != null) {
                                viewStateSwitcher4.showContent();
                            }
                            String string = preferences.getString("card_id", "");
                            HomeFragment.this.showOfflineQrCard(string);
                            return;
                        }
                        // Without a saved card, the spinner stops and the error view shows
                        // networkState.message.
                        SwipeRefreshLayout swipeRefreshLayout3 = null;
                        FragmentHomeScreenBinding fragmentHomeScreenBinding3 = HomeFragment.this.binding;
                        if (fragmentHomeScreenBinding3 != null) {
                            swipeRefreshLayout3 = fragmentHomeScreenBinding3.swipeRefresh;
                        }
                        if (swipeRefreshLayout3 != null) {
                            swipeRefreshLayout3.setRefreshing(false);
                        }
                        ViewStateSwitcher viewStateSwitcher5 = HomeFragment.this.viewStateSwitcher;
                        if (viewStateSwitcher5 != null) {
                            viewStateSwitcher5.showError();
                        }
                        FragmentHomeScreenBinding fragmentHomeScreenBinding4 = HomeFragment.this.binding;
                        TextView textView = null;
                        ErrorViewBinding errorViewBinding = fragmentHomeScreenBinding4 != null ? fragmentHomeScreenBinding4.errorView : null;
                        if (errorViewBinding != null) {
                            textView = errorViewBinding.message;
                        }
                        if (textView != null) {
                            textView.setText(networkState.message);
                        }
                    }
                }

                @Override
                public Object invoke(Object o1) {
                    onNetworkStateChanged((NetworkState) o1);
                    return ok.t_2.a;
                }
            }

            NetworkStateObserver observer = new NetworkStateObserver();
            // Observed with the fragment as owner, like the list observers in setupRecyclerView.
            refreshState.observe(this, new FunctionObserver(observer));
        }
    }

    /**
     * Returns at once when there is no view; past that point binding must be non-null. It swaps
     * the main layout's children for the qr_offline card, which shows the number and a barcode of
     * it behind a fixed URI prefix. It then retitles the error title and label and makes the
     * try-again button reopen the home section through Navigator.
     */
    private final void showOfflineQrCard(String cardNumber) {
        View view = getView();

        if (view == null) {
            return;
        }
        LayoutInflater layoutInflater = getLayoutInflater();
        o_2.f(layoutInflater, "getLayoutInflater(...)");
        FragmentHomeScreenBinding fragmentHomeScreenBinding = this.binding;
        o_2.d(fragmentHomeScreenBinding);
        ViewGroup viewGroup = fragmentHomeScreenBinding.homescreenMainLayout;
        o_2.f(viewGroup, "homescreenMainLayout");
        // Existing children are removed first, so a second failure replaces the card instead of
        // adding another.
        viewGroup.removeAllViews();
        View inflate = layoutInflater.inflate(R.layout.qr_offline, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.profile_cardNumber);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.profile_barcode);
        textView.setText(getString(R.string.profile_label_cardNumber, cardNumber));
        // Example: card number 12345 gives a barcode whose content is the prefix followed by
        // 12345.
        imageView.setImageBitmap(ResourceStrings.createBarcode("ypos://c/" + cardNumber, Boolean.FALSE));
        viewGroup.addView(inflate);
        // These labels are looked up in the fragment's whole view, not in the inflated card.
        TextView textView2 = (TextView) view.findViewById(R.id.error_title);
        TextView textView3 = (TextView) view.findViewById(R.id.error_label);
        textView2.setText(getString(R.string.error));
        textView3.setText(getString(R.string.please_check_network_connection));
        ((Button) view.findViewById(R.id.try_again_button)).setOnClickListener(v -> onOfflineTryAgainClick(this, v));
    }

    /**
     * Try again reopens the home section instead of calling refresh on viewModel.
     */
    private static final void onOfflineTryAgainClick(HomeFragment fragment, View view) {
        o_2.g(fragment, "this$0");
        Navigator.openSection(fragment.requireActivity(), NavDrawerItem.HOMESCREEN);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Checks containerType against each ContainerType id in turn. Points and the two QR card types
     * open the profile, and the main store row opens a store menu. Stores opens browse, new item
     * and popular items open mainStoreId's menu filtered by is_new_item or is_popular, and scan QR
     * starts scanning. A null row, a null containerType or an unmatched id returns without doing
     * anything. The adapter must be set, since getItemAt is called on it directly.
     */
    @Override
    public void onSelected(int position) {
        PagingItemAdapter adapter = this.adapter;
        o_2.d(adapter);
        HomeScreenListDto homeScreenListDto = (HomeScreenListDto) adapter.getItemAt(position);

        if (homeScreenListDto == null) {
            return;
        }
        Integer num = homeScreenListDto.containerType;
        HomeScreenAdapter.ContainerType containerType = HomeScreenAdapter.ContainerType.TYPE_POINTS;
        if (num == null || num.intValue() != containerType.getContainerId()) {
            Integer num2 = homeScreenListDto.containerType;
            HomeScreenAdapter.ContainerType containerType2 = HomeScreenAdapter.ContainerType.TYPE_QR;
            if (num2 == null || num2.intValue() != containerType2.getContainerId()) {
                Integer num3 = homeScreenListDto.containerType;
                HomeScreenAdapter.ContainerType containerType3 = HomeScreenAdapter.ContainerType.TYPE_SMALL_QR;
                if (num3 == null || num3.intValue() != containerType3.getContainerId()) {
                    Integer num4 = homeScreenListDto.containerType;
                    HomeScreenAdapter.ContainerType containerType4 = HomeScreenAdapter.ContainerType.TYPE_MAIN_STORE;
                    if (num4 == null || num4.intValue() != containerType4.getContainerId()) {
                        Integer num5 = homeScreenListDto.containerType;
                        HomeScreenAdapter.ContainerType containerType5 = HomeScreenAdapter.ContainerType.TYPE_STORES;
                        if (num5 == null || num5.intValue() != containerType5.getContainerId()) {
                            Integer num6 = homeScreenListDto.containerType;

                            HomeScreenAdapter.ContainerType containerType6 = HomeScreenAdapter.ContainerType.TYPE_NEW_ITEM;

                            if (num6 == null || num6.intValue() != containerType6.getContainerId()) {
                                Integer num7 = homeScreenListDto.containerType;

                                HomeScreenAdapter.ContainerType containerType7 = HomeScreenAdapter.ContainerType.TYPE_POPULAR_ITEMS;

                                if (num7 == null || num7.intValue() != containerType7.getContainerId()) {
                                    Integer num8 = homeScreenListDto.containerType;
                                    HomeScreenAdapter.ContainerType containerType8 = HomeScreenAdapter.ContainerType.TYPE_SCAN_QR;

                                    if (num8 == null || num8.intValue() != containerType8.getContainerId()) {
                                        return;
                                    }
                                    // The callback is stored before the permission check, so both
                                    // paths, scanning now or after the permission result, use it.
                                    this.qrCallback = data -> handleScannedQr(this, (String) data);
                                    // The scanner needs the camera permission; otherwise it is requested first
                                    if (ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(), "android.permission.CAMERA") == 0) {
                                        this.qrScanner = new QrScanner(this, true, 1, this.qrCallback);
                                        this.qrScanner.start();
                                        return;
                                    } else {
                                        // Request code 201 is matched in
                                        // onRequestPermissionsResult; the fragment asks itself, so
                                        // the result comes back to it.
                                        requestPermissions(new String[]{"android.permission.CAMERA"}, 201);
                                        return;
                                    }
                                }

                                Navigator.openMenuFilter(getContext(), mainStoreId, "is_popular");
                                return;
                            }
                            Navigator.openMenuFilter(getContext(), mainStoreId, "is_new_item");
                            return;
                        }
                        Navigator.openSection(requireActivity(), NavDrawerItem.BROWSE);
                        return;
                    }
                    // Uses the store of the first local order and falls back to mainStoreId.
                    // Example: a local order at store s2 opens s2's menu; no repository, no local
                    // order or an order without a store opens the main store's menu.
                    OrderRepository orderRepository = Application.getComponent().getOrderRepository();
                    OrderDto currentOrder = orderRepository != null ? orderRepository.getFirstLocalOrder() : null;
                    StoreLessDto storeLessDto;
                    String storeId = (currentOrder == null || (storeLessDto = currentOrder.store) == null) ? null : storeLessDto.id;
                    if (storeId == null) {
                        storeId = this.mainStoreId;
                    }
                    Navigator.openStoreMenu(requireActivity(), storeId, "open_menu", null);
                    return;
                }
            }
        }
        Navigator.openSection(requireActivity(), NavDrawerItem.PROFILE);
    }

    /**
     * Only REQUEST_UPDATE_HOME with RESULT_OK (-1) redraws every row; the adapter must exist by
     * then.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_UPDATE_HOME && resultCode == -1) {
            RecyclerView.Adapter recyclerAdapter = this.adapter;
            o_2.d(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * viewModel is created here, before any view callback, with a ViewModelProvider scoped to this
     * fragment, so it stays with the fragment across view re-creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = (HomeScreenViewModel) new ViewModelProvider(this).get(HomeScreenViewModel.class);
        setBackButtonEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        o_2.g(inflater, "inflater");

        // Inflated without attaching to the container; the fragment framework adds the returned
        // root.
        this.binding = FragmentHomeScreenBinding.inflate(inflater, container, false);
        return this.binding != null ? this.binding.getRoot() : null;
    }

    /**
     * The scanner is released only when the fragment itself is destroyed, not when its view is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        QrScanner qrScanner = this.qrScanner;
        if (qrScanner != null) {
            qrScanner.release();
        }
    }

    /**
     * Clearing binding lets the view be freed; callbacks after this see null and skip their view
     * work.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /**
     * Location request: a first result of 0 (granted) starts location updates for the activity,
     * and an empty array or a denial does nothing. Camera request 201: exactly one granted result
     * starts the saved scanner, or builds one with qrCallback from onSelected. Any other result
     * shows the camera-permission message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        o_2.g(permissions, "permissions");
        o_2.g(grantResults, "grantResults");
        if (requestCode == Constants.REQUEST_LOCATION_PERMISSION) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                return;
            }

            Application.getComponent().getLocationManager().startLocationUpdates(getActivity(), false, true);
        } else if (requestCode == 201) {
            // Example: grantResults [0] starts scanning; [-1] or an empty array shows the message.
            if (grantResults.length == 1 && grantResults[0] == 0) {
                QrScanner qrScanner = this.qrScanner;
                if (qrScanner != null) {
                    if (qrScanner != null) {
                        qrScanner.start();
                        return;
                    }
                    return;
                }

                this.qrScanner = new QrScanner(this, true, 1, this.qrCallback);
                this.qrScanner.start();
                return;
            }

            DialogHelper.showMessage(requireActivity(), getString(R.string.camera_permission_is_not_granted));
        }
    }

    /**
     * Runs on every return to the screen. It refreshes the drawer, the toolbar title and the list,
     * resumes an existing scanner, asks for a location and reloads the badge. It then shows or
     * hides the chat button according to CarrotAnalytics.isEnabled.
     */
    @Override
    public void onResume() {
        super.onResume();

        BaseNavDrawerActivity baseNavDrawerActivity = getBaseActivity();
        if (baseNavDrawerActivity != null) {
            baseNavDrawerActivity.refreshDrawerState();
        }
        Toolbar toolbar = null;
        ToolbarBinding toolbarBinding = this.binding != null ? this.binding.toolbarLayout : null;
        if (toolbarBinding != null) {
            toolbar = toolbarBinding.toolbar;
        }
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.navDrawer_homescreen));
        }
        StateViewModel stateViewModel = this.viewModel;
        if (stateViewModel != null) {
            stateViewModel.refresh();
        }
        QrScanner qrScanner = this.qrScanner;
        if (qrScanner != null) {
            qrScanner.resume();
        }
        requireLocation();
        loadNotificationCount();
        // INVISIBLE rather than GONE keeps the button's layout space when chat is off;
        // onViewCreated makes the same choice.
        if (CarrotAnalytics.INSTANCE.isEnabled()) {
            FragmentHomeScreenBinding fragmentHomeScreenBinding = this.binding;
            FloatingActionButton floatingActionButton = fragmentHomeScreenBinding != null ? fragmentHomeScreenBinding.chatButton : null;
            if (floatingActionButton != null) {
                floatingActionButton.setVisibility(View.VISIBLE);
            }
            FragmentHomeScreenBinding fragmentHomeScreenBinding2 = this.binding;
            View view = fragmentHomeScreenBinding2 != null ? fragmentHomeScreenBinding2.chatButton : null;
            if (view != null) {
                view.setOnClickListener(it -> onResumeChatClick(this, it));
                return;
            }
            return;
        }
        FragmentHomeScreenBinding fragmentHomeScreenBinding3 = this.binding;
        FloatingActionButton floatingActionButton2 = fragmentHomeScreenBinding3 != null ? fragmentHomeScreenBinding3.chatButton : null;
        if (floatingActionButton2 != null) {
            floatingActionButton2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same action as onChatClick; onResume sets this listener again after onViewCreated set the
     * other.
     */
    private static final void onResumeChatClick(HomeFragment fragment, View it) {
        o_2.g(fragment, "this$0");
        CarrotLauncher.openChat(fragment.requireContext());
    }

    /**
     * Sets up the toolbar and notification button first, so onResume, which runs later, finds
     * notificationButton. It builds the ViewStateSwitcher before setupRecyclerView and
     * observeNetworkState, because the refresh-state observer drives it. Order observers are
     * attached only for a signed-in account, and the empty view gets its image, message and retry
     * action here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        o_2.g(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.homescreen");
        BaseNavDrawerActivity baseNavDrawerActivity = getBaseActivity();
        if (PosAccount.getCurrent() != null) {
            setupOrderStatusObserver();
        }
        ToolbarBinding toolbarLayout = this.binding != null ? this.binding.toolbarLayout : null;
        // The activity receives null when the binding has no toolbar.
        baseNavDrawerActivity.setToolbar(toolbarLayout != null ? toolbarLayout.toolbar : null);

        Toolbar toolbar = null;
        ToolbarBinding toolbarBinding = this.binding != null ? this.binding.toolbarLayout : null;
        if (toolbarBinding != null) {
            toolbar = toolbarBinding.toolbar;
        }
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.navDrawer_homescreen));
        }
        FragmentHomeScreenBinding fragmentHomeScreenBinding = this.binding;
        SwipeRefreshLayout swipeRefreshLayout = fragmentHomeScreenBinding != null ? fragmentHomeScreenBinding.swipeRefresh : null;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(() -> onSwipeRefresh(this));
        }
        FragmentHomeScreenBinding fragmentHomeScreenBinding2 = this.binding;
        ToolbarBinding toolbarBinding2 = fragmentHomeScreenBinding2 != null ? fragmentHomeScreenBinding2.toolbarLayout : null;
        toolbar = toolbarBinding2 != null ? toolbarBinding2.toolbar : null;
        // The notification button layout is attached to the toolbar itself, then found again by
        // its id.
        LayoutInflater.from(baseNavDrawerActivity).inflate(R.layout.notification_button, toolbar, true);
        FragmentHomeScreenBinding fragmentHomeScreenBinding3 = this.binding;
        ToolbarBinding toolbarBinding3 = fragmentHomeScreenBinding3 != null ? fragmentHomeScreenBinding3.toolbarLayout : null;
        View findViewById = toolbarBinding3 != null && toolbarBinding3.toolbar != null ? toolbarBinding3.toolbar.findViewById(R.id.toolbar_notification_button) : null;
        this.notificationButton = findViewById;
        if (findViewById != null) {
            // Initial click target: login when signed out, the messages section otherwise.
            // loadNotificationCount may replace it later.
            findViewById.setOnClickListener(v -> onNotificationButtonClick(this, v));
        }
        if (CarrotAnalytics.INSTANCE.isEnabled()) {
            FragmentHomeScreenBinding fragmentHomeScreenBinding4 = this.binding;
            FloatingActionButton floatingActionButton = fragmentHomeScreenBinding4 != null ? fragmentHomeScreenBinding4.chatButton : null;
            if (floatingActionButton != null) {
                floatingActionButton.setVisibility(View.VISIBLE);
            }
            FragmentHomeScreenBinding fragmentHomeScreenBinding5 = this.binding;
            View view2 = fragmentHomeScreenBinding5 != null ? fragmentHomeScreenBinding5.chatButton : null;
            if (view2 != null) {
                view2.setOnClickListener(v -> onChatClick(this, v));
            }
        } else {
            FragmentHomeScreenBinding fragmentHomeScreenBinding6 = this.binding;
            FloatingActionButton floatingActionButton2 = fragmentHomeScreenBinding6 != null ? fragmentHomeScreenBinding6.chatButton : null;
            if (floatingActionButton2 != null) {
                floatingActionButton2.setVisibility(View.INVISIBLE);
            }
        }
        FragmentHomeScreenBinding fragmentHomeScreenBinding7 = this.binding;
        EmptyViewBinding emptyViewBinding = fragmentHomeScreenBinding7 != null ? fragmentHomeScreenBinding7.emptyView : null;
        if (emptyViewBinding != null) {
            ImageView imageView = emptyViewBinding.image;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_homescreen_empty);
            }
        }
        FragmentHomeScreenBinding fragmentHomeScreenBinding8 = this.binding;
        EmptyViewBinding emptyViewBinding2 = fragmentHomeScreenBinding8 != null ? fragmentHomeScreenBinding8.emptyView : null;
        if (emptyViewBinding2 != null) {
            TextView textView = emptyViewBinding2.message;
            if (textView != null) {
                textView.setText(R.string.homescreen_empty);
            }
        }
        FragmentHomeScreenBinding fragmentHomeScreenBinding9 = this.binding;
        EmptyViewBinding emptyViewBinding3 = fragmentHomeScreenBinding9 != null ? fragmentHomeScreenBinding9.emptyView : null;
        if (emptyViewBinding3 != null) {
            TextView textView2 = emptyViewBinding3.actionButton;
            if (textView2 != null) {
                textView2.setText(R.string.try_again);
            }
        }
        FragmentHomeScreenBinding fragmentHomeScreenBinding10 = this.binding;
        EmptyViewBinding emptyViewBinding4 = fragmentHomeScreenBinding10 != null ? fragmentHomeScreenBinding10.emptyView : null;
        if (emptyViewBinding4 != null) {
            View view3 = emptyViewBinding4.actionButton;
            if (view3 != null) {
                view3.setOnClickListener(v -> onEmptyRetryClick(this, v));
            }
        }
        // Binding fields are dereferenced directly here, so the view must exist; the list is the
        // content view.
        ViewStateSwitcher.Builder builder = new ViewStateSwitcher.Builder().setProgressView(this.binding.progressView.container).setContentView(this.binding.homeScreenList).setErrorView(this.binding.errorView.container).setEmptyView(this.binding.emptyView.container);

        this.viewStateSwitcher = builder.setInAnimation(R.anim.new_fade_in).setOutAnimation(R.anim.new_fade_out).build();
        RecyclerView homeScreenList = this.binding.homeScreenList;
        o_2.f(homeScreenList, "homeScreenList");
        setupRecyclerView(homeScreenList);
        observeNetworkState();
    }

    /**
     * Reloads orders when signed in, refreshes the list and asks for a location again. The spinner
     * then follows refreshState through observeNetworkState.
     */
    private static final void onSwipeRefresh(HomeFragment fragment) {
        o_2.g(fragment, "this$0");
        if (PosAccount.getCurrent() != null) {
            fragment.requireHomeViewModel().loadOrders();
        }
        StateViewModel stateViewModel = fragment.viewModel;
        if (stateViewModel != null) {
            stateViewModel.refresh();
        }
        fragment.requireLocation();
    }

    /**
     * Signed-out users are sent to login instead of the messages section.
     */
    private static final void onNotificationButtonClick(HomeFragment fragment, View it) {
        o_2.g(fragment, "this$0");
        if (PosAccount.getCurrent() == null) {
            Navigator.openLogin(fragment.requireActivity());
        } else {
            Navigator.openSection(fragment.requireActivity(), NavDrawerItem.MESSAGES);
        }
    }

    /**
     * The empty view's try-again button refreshes viewModel, which onCreate set before this
     * listener existed.
     */
    private static final void onEmptyRetryClick(HomeFragment fragment, View it) {
        o_2.g(fragment, "this$0");
        StateViewModel stateViewModel = fragment.viewModel;
        o_2.d(stateViewModel);
        stateViewModel.refresh();
    }

    private static final void onChatClick(HomeFragment fragment, View it) {
        o_2.g(fragment, "this$0");
        CarrotLauncher.openChat(fragment.requireContext());
    }

    /**
     * The first call creates the OrderStatusViewModel in this fragment's store, so it must run
     * while the fragment is attached.
     */
    private final OrderStatusViewModel requireHomeViewModel() {
        return (OrderStatusViewModel) this.homeViewModel.getValue();
    }
}
