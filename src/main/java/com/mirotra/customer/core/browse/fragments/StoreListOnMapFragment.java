/*
 * Shows stores from the shared StoreListPresenter as markers on a map held in the child fragment
 * mapFragment. onViewCreated resets state and adds that child. When T0 receives the map object, it
 * applies location settings if a location permission is granted, moves the camera to the user's
 * last known location and passes onMapCameraMove to the map. Once onMapCameraMove runs,
 * isMapLoaded is set, the visible region is searched and markers are drawn; from then on,
 * presenter results arriving through onStoresLoaded or onStoresAppended also redraw the markers.
 * storesByMarker links each drawn marker to its store for the info window and for the tap that
 * opens the store screen.
 */
package com.mirotra.customer.core.browse.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import search.SearchCallbacks;

import k9.g_2;

import stores.StoreMapFragment;

import m9.i_2;
import m9.o_2;

import storelists.StoreListResponse;

import uc.b_2;

public class StoreListOnMapFragment extends BaseFragment implements g_2, StoreMapFragment {

    public static final String SCREEN_NAME = "StoreListOnMapFragment";

    /**
     * Serves both as the camera zoom when moving to the user's location and as the label threshold
     * in onMapCameraIdle. A camera value of 16 turns labels on, while 15 or below keeps them off.
     */
    public static final int DEFAULT_ZOOM = 15;

    private k9.k_2 mapFragment;
    /**
     * Rebuilt on every showStoreMarkers call. The info window, updateMarkerIcons and
     * onStoreMarkerTapped look stores up here, and a marker that is not found yields null and is
     * ignored. The map is created in onViewCreated, so it is null before that.
     */
    private Map<m9.h_2, StoreLessDto> storesByMarker;
    private k9.c_2 googleMap;
    /**
     * Holds the label state last applied, so onMapCameraIdle rebuilds icons only when the
     * threshold is crossed.
     */
    private boolean isZoomedIn;

    /**
     * False until onMapCameraMove first runs. Until then, presenter callbacks, onRetry and
     * onHiddenChanged leave markers and location untouched. onViewCreated resets it for each new
     * view.
     */
    private boolean isMapLoaded;

    private SwipeRefreshLayout refreshLayout;
    private Button refreshSearchButton;

    /**
     * Replaced by onStoresLoaded and extended by onStoresAppended. It starts empty, so a draw
     * before any result shows no markers.
     */
    private List<StoreLessDto> stores = new ArrayList<>();

    /**
     * Used on camera movement, while the refresh button and un-hiding use
     * loadStoresInVisibleRegion. Both skip the presenter when getVisibleRegion returns null, which
     * happens before a map is set.
     */
    private void searchInVisibleRegion() {
        o_2 visibleRegion = getVisibleRegion();
        if (visibleRegion != null) {
            getPresenter().searchInRegion(visibleRegion);
        }
    }

    public static StoreListOnMapFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_map);

        StoreListOnMapFragment fragment = new StoreListOnMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return SCREEN_NAME;
    }

    private void loadStoresInVisibleRegion() {
        o_2 visibleRegion = getVisibleRegion();
        if (visibleRegion != null) {
            getPresenter().loadStoresInRegion(visibleRegion);
        }
    }

    /**
     * Acts only when the map exists and fine or coarse location permission is granted. Without
     * either permission, the call does nothing, including the flag passed by onHiddenChanged.
     */
    private void updateMyLocationEnabled(k9.c_2 map, Boolean enabled) {
        if (map != null && (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            map.t(true);
            map.h().d(enabled);
        }
    }

    /**
     * The transaction is committed with commitAllowingStateLoss, so it is not rejected after state
     * is saved. This fragment is then handed to w2 on the new child.
     */
    private void addMapFragment() {
        mapFragment = new k9.k_2();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.mapContainer, mapFragment, null)
                .commitAllowingStateLoss();
        mapFragment.w2(this);
    }

    /**
     * Inflates one marker view and reuses it as a template. Before each icon is taken from
     * iconFactory, the label is set to that store's name when zoomed in. Every previous marker
     * gets d() called and storesByMarker is emptied, so each call starts over. Stores with no
     * address or no LatLng are skipped, so storesByMarker can hold fewer entries than stores.
     */
    private void showStoreMarkers(k9.c_2 map, List<StoreLessDto> stores, boolean isZoomedIn) {
        b_2 iconFactory = new b_2(getContext());
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);
        TextView markerText = markerView.findViewById(R.id.markerText);
        markerText.setVisibility(isZoomedIn ? View.VISIBLE : View.GONE);

        iconFactory.f(markerView);
        iconFactory.d(new ColorDrawable(getResources().getColor(R.color.transparent)));

        for (m9.h_2 key : storesByMarker.keySet()) {
            key.d();
        }
        storesByMarker.clear();

        for (StoreLessDto store : stores) {
            LatLng latLng = store.address != null ? store.address.getLatLng() : null;
            if (latLng == null) {
                continue;
            }

            if (isZoomedIn) {
                markerText.setText(store.name);
            }
            m9.h_2 marker = map.a(new i_2()
                    .q1(latLng)
                    .t1(store.name)
                    .l1(m9.c_2.a(iconFactory.c())));
            storesByMarker.put(marker, store);
        }
        // b returns the inflated view with the store's name and formatted address when the marker
        // is in storesByMarker, and null otherwise. a always returns null.
        map.m(new k9.c_2.b_2() {
            @Override
            public View b(m9.h_2 marker) {
                View view = requireActivity().getLayoutInflater().inflate(R.layout.browse_map_info_window, null);
                TextView storeName = view.findViewById(R.id.map_storeName);
                TextView storeAddress = view.findViewById(R.id.map_storeAddress);

                StoreLessDto store = storesByMarker.get(marker);
                if (store != null) {
                    storeName.setText(store.name);
                    storeAddress.setText(DateFormatter.formatAddress(store.address));
                    return view;
                }

                return null;
            }

            @Override
            public View a(m9.h_2 marker) {
                return null;
            }
        });
        map.B(this::onStoreMarkerTapped);
    }

    /**
     * Uses the same template approach as showStoreMarkers but keeps the existing markers and only
     * replaces each icon through i(...), so it needs no map reference. A marker whose store is not
     * found gets a null label when zoomed in.
     */
    private void updateMarkerIcons(boolean isZoomedIn) {
        b_2 iconFactory = new b_2(getContext());
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);
        TextView markerText = markerView.findViewById(R.id.markerText);
        markerText.setVisibility(isZoomedIn ? View.VISIBLE : View.GONE);

        iconFactory.f(markerView);
        iconFactory.d(new ColorDrawable(getResources().getColor(R.color.transparent)));

        for (m9.h_2 key : storesByMarker.keySet()) {
            StoreLessDto store = storesByMarker.get(key);
            if (isZoomedIn) {
                markerText.setText(store != null ? store.name : null);
            }
            key.i(m9.c_2.a(iconFactory.c()));
        }
    }

    /**
     * Skipped when the location provider has no last location. Otherwise it builds a camera target
     * from the location's latitude and longitude at DEFAULT_ZOOM.
     */
    private void moveToUserLocation() {
        PosLocation userLocation = Application.getSharedComponent().getLocationProvider().getLastLocation();
        if (userLocation != null) {
            googleMap.i(k9.b_2.c(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), DEFAULT_ZOOM));
        }
    }

    /**
     * The host activity must implement SearchCallbacks. The presenter is fetched from it on each
     * call rather than cached.
     */
    private StoreListPresenter getPresenter() {
        return ((SearchCallbacks) requireActivity()).getStoreListPresenter();
    }

    private void onMapCameraIdle() {
        // Marker labels are shown only when zoomed in past the default zoom.
        boolean zoomedIn = googleMap.f().b > DEFAULT_ZOOM;
        // Moving from 14 to 15 keeps labels off and changes nothing. Moving from 15 to 16 flips
        // isZoomedIn and rebuilds every icon with its store name.
        if (isZoomedIn != zoomedIn) {
            isZoomedIn = zoomedIn;
            updateMarkerIcons(isZoomedIn);
        }

        // Shows the refresh button whenever the camera settles; showLoading hides it again.
        AnimationHelper.show(refreshSearchButton, null);
    }

    /**
     * Each call searches the visible region, redraws markers from the current stores list and then
     * passes onMapCameraIdle to the map.
     */
    private void onMapCameraMove() {
        isMapLoaded = true;
        if (googleMap != null) {
            searchInVisibleRegion();

            showStoreMarkers(googleMap, stores, isZoomedIn);
            googleMap.u(this::onMapCameraIdle);
        }
    }

    private void onRefreshClicked(View v) {
        loadStoresInVisibleRegion();
    }

    private void onStoreMarkerTapped(m9.h_2 marker) {
        StoreLessDto selectedStore = storesByMarker.get(marker);
        if (selectedStore != null) {
            Navigator.openStore(requireActivity(), selectedStore.id);
        }
    }

    @Override
    public void T0(k9.c_2 map) {
        // Returns early when the view is already gone, so a map that arrives after the view is
        // destroyed is not stored or configured.
        if (getView() == null) {
            return;
        }

        googleMap = map;

        updateMyLocationEnabled(googleMap, true);
        googleMap.h().i(true);
        moveToUserLocation();
        googleMap.F(this::onMapCameraMove);
    }

    @Override
    public void onError(Throwable t) {
        // The spinner is stopped even while the fragment is hidden; the toast appears only when it
        // is visible.
        refreshLayout.setRefreshing(false);

        if (!isHidden()) {
            String errorMessage = ApiHelper.buildErrorMessage(t, requireContext()).getMessage();
            Toasts.showToast(getContext(), errorMessage);
        }
    }

    @Override
    public void showLoading() {
        AnimationHelper.hide(refreshSearchButton, null);
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRetry() {
        k9.c_2 map = googleMap;
        if (map != null && isMapLoaded) {
            showStoreMarkers(map, stores, isZoomedIn);
        }
    }
    
    @Override
    public void onStoresLoaded(StoreListResponse response) {
        // Markers are redrawn here only after the map has moved once. Before that, the new list
        // waits for onMapCameraMove to draw it.
        stores = response.stores;
        refreshLayout.setRefreshing(false);

        k9.c_2 map = googleMap;
        if (map != null && isMapLoaded) {
            showStoreMarkers(map, stores, isZoomedIn);
        }
    }

    @Override
    public void onStoresAppended(List<StoreLessDto> stores) {
        // Adds the new stores to the held list and redraws the whole list, not just the additions.
        this.stores.addAll(stores);

        k9.c_2 map = googleMap;
        if (map != null && isMapLoaded) {
            showStoreMarkers(map, this.stores, isZoomedIn);
        }
    }

    @Override
    public o_2 getVisibleRegion() {
        k9.c_2 map = googleMap;
        // Returns null until a map is set, which makes both region loaders skip the presenter.
        return map != null ? map.g().a() : null;
    }

    @Override
    public void onStoreSelected(StoreLessDto store) {
    }

    @Override
    protected void onViewReady(View view) {
        refreshSearchButton = (Button) findViewById(R.id.map_refreshSearchButton);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.map_refresh);
        // Disabled so the user cannot pull it. It serves only as a spinner through setRefreshing
        // in showLoading, onError and onStoresLoaded.
        refreshLayout.setEnabled(false);

        setOnClickListener(R.id.map_refreshSearchButton, this::onRefreshClicked);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        k9.c_2 map = googleMap;
        if (map != null && isMapLoaded) {
            // Passes !hidden to updateMyLocationEnabled. On becoming visible it also reloads the
            // visible region, but only once the map has loaded.
            updateMyLocationEnabled(map, !hidden);

            if (!hidden) {
                loadStoresInVisibleRegion();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each new view starts unloaded with an empty storesByMarker. The map object from the
        // previous view is kept until T0 replaces it.
        isMapLoaded = false;
        storesByMarker = new HashMap<>();

        addMapFragment();
    }
}
