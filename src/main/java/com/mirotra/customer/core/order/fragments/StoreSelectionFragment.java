/*
 * Shows stores filtered by tenant and order type and, when the selected address has coordinates,
 * sorted by distance from it, with an optional map over the list. Addresses come from the
 * presenter's store source and from the search field through onAddressChanged. Each one is stored
 * in selectedAddress and starts a new load. Every load increments storeRequestId, so only the
 * newest response updates the adapter and the loading, empty or error panels. A toolbar button
 * adds or removes a child map fragment, and a chosen store is passed to the presenter.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.PlacesClient2;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.common.views.LayoutParamsUtils;
import com.mirotra.customer.core.order.adapters.StoreListAdapter;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.entity.StoreEntityImpl;
import com.mirotra.customer.core.store.entity.StoreField;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import analytics.Analytics;
import host.OrderHost;
import reactive.Deferred;
import schedulers.RxSchedulers;

public class StoreSelectionFragment extends NavigationFragment implements PlacesClient2.AddressListener {

    public static final String TAG = "StoreListSelectionFragment";

    public static Fragment newInstance(String tenantId, String orderType, Date orderDate) {
        Fragment fragment = new StoreSelectionFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.storeselect_f);
        args.putString(ARG_TENANT_ID, tenantId);
        args.putString(ARG_ORDER_TYPE, orderType);
        if (orderDate != null) {
            args.putLong(ARG_ORDER_DATE, orderDate.getTime());
        }
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_TENANT_ID = "tenant_id";
    private static final String ARG_ORDER_TYPE = "order_type";
    private static final String ARG_ORDER_DATE = "order_date";

    /**
     * The host activity's presenter, set in onViewCreated. Store choices and the address source go
     * through it.
     */
    private StoreSelectionListener listener;

    private Address2 selectedAddress;
    /**
     * True while a map child fragment is added. It decides the toolbar icon and whether address
     * changes are forwarded to the map.
     */
    private boolean showingMap;

    private RecyclerView recyclerView;
    private StoreListAdapter adapter;
    private TextView errorLabel;
    private ViewStateSwitcher loadingState;
    private SwipeRefreshLayout refreshLayout;
    private String tenantId;
    private String orderType;
    private Date orderDate;

    private PlacesClient2 addressSearch;

    /**
     * Starts as an empty list, so the map can be opened before any load finishes.
     */
    private List<StoreLessDto> stores = new ArrayList<>();

    /**
     * Incremented by every loadStores call. Callbacks whose captured id is older are ignored.
     */
    private int storeRequestId;

    @Override
    protected void onViewReady(View view) {
        recyclerView = findViewById2(R.id.content_ui);

        TextView emptyLabel = findViewById2(R.id.empty_label);
        emptyLabel.setText(R.string.stores_is_empty);

        AppCompatButton emptyButton = findViewById2(R.id.empty_button);
        emptyButton.setText(R.string.open_filters);
        emptyButton.setOnClickListener(this::onFiltersClick);

        ImageView imageView = findViewById2(R.id.empty_icon);
        imageView.setImageResource(R.drawable.ic_stores_empty);

        errorLabel = findViewById2(R.id.error_label);
        refreshLayout = findViewById2(R.id.refresh);

        setOnClickListener2(R.id.try_again_button, this::onRetryClick);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate( Bundle savedInstanceStore) {
        super.onCreate(savedInstanceStore);

        Analytics.logScreen("mirotra.customer.common.storePicker");

        Bundle args = getArguments();
        if (args != null) {
            tenantId = args.getString(ARG_TENANT_ID);
            orderType = args.getString(ARG_ORDER_TYPE);
            // Bundle.getLong returns 0 when newInstance left the date out, so orderDate stays
            // null.
            long dateTime = args.getLong(ARG_ORDER_DATE);
            if (dateTime > 0) {
                orderDate = new Date(dateTime);
            }
        }
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity must implement OrderHost. Its presenter serves as the
        // StoreSelectionListener.
        listener = ((OrderHost) getActivity()).getPresenter();

        // Switches between the loading, list, error and empty panels with fade animations. The
        // show methods below all go through it.
        loadingState = new ViewStateSwitcher.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(recyclerView)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .fadeInAnim(R.anim.new_fade_in)
                .fadeOutAnim(R.anim.new_fade_out)
                .build();

        // The parent must be an OrderHolderFragment. Its toolbar is cleared and then given this
        // screen's title and the map or list toggle.
        OrderHolderFragment hostFragment = getHostFragment();
        hostFragment.clearToolbarArea();

        ImageView action = new ImageView(requireActivity());
        action.setBackgroundResource(DrawableUtils.getAttrResourceId(requireContext(), com.yalantis.ucrop.R.attr.selectableItemBackgroundBorderless));
        action.setImageResource(R.drawable.ic_map_black);
        action.setLayoutParams(LayoutParamsUtils.createFrame(56, 56f));
        action.setScaleType(ImageView.ScaleType.CENTER);
        action.setOnClickListener(v -> onMapToggleClick(action, v));
        hostFragment.setToolbarAction(action);
        hostFragment.setToolbarTitleRes(R.string.select_store);

        recyclerView.setHasFixedSize(true);
        // The adapter receives the order type and order date read from the arguments.
        adapter = new StoreListAdapter(this, orderType, orderDate);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new BaseFragment.KeyboardScrollListener());

        // Pull to refresh runs the same load, with the current address and filters.
        refreshLayout.setOnRefreshListener(this::loadStores);

        ClearableAutoCompleteTextView textView = view.findViewById(R.id.address_search);
        // This fragment is passed as the PlacesClient2.AddressListener, whose onAddressChanged
        // stores the address and reloads.
        addressSearch = new PlacesClient2(this, textView);

        // Each value from the presenter's source is cast to Address2 and starts a load. Errors are
        // only logged, and the subscription is kept through addDisposable.
        addDisposable(listener.getStoreSource()
                .subscribe(address -> onAddressLoaded((Address2) address),
                        error -> AppLogger.logException((Throwable) error)));
    }

    private void onAddressLoaded(Address2 address) {
        this.selectedAddress = address;
        // Puts the address into the search field before loading stores for it.
        addressSearch.setAddress(address);

        loadStores();
    }

    private void onFiltersClick(View view) {
        // The empty state's filters button only repeats the same query.
        reloadStores();
    }

    private void onRetryClick(View view) {
        retryLoad();
    }

    private void retryLoad() {
        loadStores();
    }

    private void reloadStores() {
        loadStores();
    }

    private void onMapToggleClick(ImageView action, View view) {
        toggleMap(action);
    }

    private void toggleMap(ImageView action) {
        // Closing looks up the fragment in the map container as the type picked by the map setting
        // and passes it to replaceWithFade.
        if (this.showingMap) {
            if (Application.getSharedComponent().getSettings().isYandexMapEnabled()) {
                replaceWithFade(getYandexMapFragment());
            } else {
                replaceWithFade(getYandexMapFragmentOld());
            }
            this.showingMap = false;
        } else {
            if (Application.getSharedComponent().getSettings().isYandexMapEnabled()) {
                // This map receives the current stores list serialized to JSON, so it shows the
                // stores as they are at the moment it opens. commitNowAllowingStateLoss runs the
                // transaction at once, so later lookups by container id find the fragment.
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.map_fragment_container,
                                YandexMapFragment.newInstance(
                                        JsonUtils.getGson().toJson(stores)),
                                "StoreListOnYandexMapFragment").commitNowAllowingStateLoss();
            } else {
                // This map gets no store list here.
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.map_fragment_container,
                                MapFragment.newInstance(),
                                "StoreListOnMapFragment").commitNowAllowingStateLoss();
            }

            this.showingMap = true;
        }

        // While the map is shown the icon offers the list, and the reverse.
        action.setImageResource(showingMap ? R.drawable.ic_list_black : R.drawable.ic_map_black);
    }

    private MapFragment getYandexMapFragmentOld() {
        return (MapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment_container);
    }

    private YandexMapFragment getYandexMapFragment() {
        return (YandexMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment_container);
    }

    private void loadStores() {
        showLoading();

        StoreEntity query = new StoreEntityImpl();
        // Tenant and order-type filters are added only for non-empty values and are combined with
        // AND.
        query.setLimit(250);
        if (!TextUtils.isEmpty(tenantId)) {
            query.addFilter(new FilterCondition(tenantId, StoreField.TENANT_ID.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        if (!TextUtils.isEmpty(orderType)) {
            query.addFilter(new FilterCondition(orderType, StoreField.SERVICE_TYPES.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        // A distance sort needs a location, so it is added only when the selected address has
        // coordinates.
        if (selectedAddress != null) {
            LatLng latLng = selectedAddress.getLatLng();
            if (latLng != null) {
                query.setLocation(new PosLocation(latLng));
                query.addSort(new PosSortDto(StoreField.DISTANCE.selectorValue, false));
            }
        }

        // The city id from settings is set on every query, whatever address is selected.
        query.setCityId(Application.getSharedComponent().getSettings().getCityId());

        // Each call adds a new disposable. Earlier requests are not cancelled, but only the
        // response of the latest request is applied.
        final int requestId = ++storeRequestId;
        addDisposable(Application.getSharedComponent().getStoreRepository()
                .findStores(query, 0, 100)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(result -> {
                    // Example: loads 1 and 2 are both running. If load 1 answers after load 2
                    // started, its id 1 differs from storeRequestId 2, so its result or error is
                    // ignored.
                    if (requestId == storeRequestId) {
                        onStoresLoaded(result);
                    }
                }, error -> {
                    if (requestId == storeRequestId) {
                        onLoadError(error);
                    }
                }));
    }

    private void onStoresLoaded(List<StoreLessDto> stores) {
        // An empty result is still passed to the adapter, while the stores field keeps its
        // previous list.
        adapter.setStores(stores);
        if (stores.isEmpty()) {
            showEmptyState();
        } else {
            this.stores = stores;
            showStores();
        }
    }

    private void onLoadError(Throwable error) {
        showErrorState();

        AppLogger.logException(error);
        // The label shows the text that ApiHelper builds from the error for this fragment.
        errorLabel.setText(ApiHelper.buildErrorMessageForFragment(error, this).getText());
    }

    public void showLoading() {
        // Shows the pull-to-refresh spinner as well as the loading panel. Each of the three end
        // states turns the spinner off again.
        refreshLayout.setRefreshing(true);

        loadingState.showLoading();
    }

    private void showStores() {
        refreshLayout.setRefreshing(false);
        loadingState.showContent();
    }

    private void showEmptyState() {
        refreshLayout.setRefreshing(false);
        loadingState.showEmpty();
    }

    private void showErrorState() {
        refreshLayout.setRefreshing(false);
        loadingState.showError();
    }

    @Override
    public void onAddressChanged(Address2 address) {
        selectedAddress = address;
        // Only an open map is told about the new address. The map type is chosen by the same
        // setting, and a missing fragment is skipped.
        if (showingMap) {
            if (Application.getSharedComponent().getSettings().isYandexMapEnabled()) {
                YandexMapFragment yandexMapFragment = getYandexMapFragment();
                if (yandexMapFragment != null) {
                    yandexMapFragment.updateAddress(address);
                }
            } else {
                MapFragment fragment = getYandexMapFragmentOld();
                if (fragment != null) {
                    fragment.updateAddress(address);
                }
            }
        }

        // Stores are reloaded whether or not the map is open.
        loadStores();
    }

    public void onStoreSelected(StoreLessDto store) {
        listener.onStoreChosen(store);
    }

    public StoreSelectionListener getListener() {
        return listener;
    }

    /** The stores of the last non-empty load, which the map shows. */
    public List<StoreLessDto> getStores() {
        return stores;
    }

    public Address2 getSelectedAddress() {
        return selectedAddress;
    }

    private OrderHolderFragment getHostFragment() {
        // The cast throws if the parent is not an OrderHolderFragment, and null is returned when
        // there is no parent.
        return (OrderHolderFragment) getParentFragment();
    }

    public interface StoreSelectionListener {

        void onStoreClicked(final StoreLessDto store);

        void onAddressSelected(Address2 address2);

        /**
         * Emits addresses; this fragment casts each emitted value to Address2.
         */
        Deferred getStoreSource();

        void onStoreChosen(StoreLessDto store);
    }

}
