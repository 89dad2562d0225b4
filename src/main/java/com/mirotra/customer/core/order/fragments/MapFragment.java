/*
 * Shows stores inside a k9.k_2 child fragment and forwards a tapped store to the parent
 * StoreSelectionFragment through onStoreSelected. onViewCreated adds the child and passes this
 * fragment to w2. T0 then receives a k9.c_2, keeps it, draws the parent's stores, registers the
 * tap handler with B and applies any address that arrived earlier. updateAddress may run before or
 * after T0, and an early address waits in pendingAddress.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k9.g_2;
import m9.i_2;

/**
 * The stores to pick from for an order, on a Google map, shown by StoreSelectionFragment instead
 * of its list. Tapping a store's info window picks that store.
 */
public class MapFragment extends BaseFragment implements g_2 {

    private static final String TAG = "StoreListOnMapFragment";
    /**
     * Passed to k9.b_2.c together with every LatLng handed to googleMap.i.
     */
    private static final float DEFAULT_ZOOM = 12f;

    /**
     * Null until T0 runs. showStores is called only from T0, so it always finds this set.
     */
    private k9.c_2 googleMap;
    /**
     * Maps each m9.h_2 returned by googleMap.a back to its store, so onInfoWindowClicked can find
     * the store. showStores empties and refills it.
     */
    private final Map<m9.h_2, StoreLessDto> storesByMarker = new HashMap<>();
    /**
     * An address received while googleMap is null. T0 applies it, and it is reset to null once
     * used.
     */
    private Address2 pendingAddress;

    public static MapFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, R.layout.browse_f_map);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        k9.k_2 mapFragment = new k9.k_2();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.mapContainer, mapFragment, null)
                .commitAllowingStateLoss();
        // w2 receives this fragment, which implements g_2 and so provides T0.
        mapFragment.w2(this);
    }

    @Override
    public void T0(k9.c_2 map) {
        // T0 can arrive after the view is gone. The k9.c_2 is then not kept and nothing is drawn.
        if (getView() == null) {
            return;
        }
        googleMap = map;
        // With no parent StoreSelectionFragment the stores are null, and showStores only clears.
        showStores(host() != null ? host().getStores() : null);
        map.B(this::onInfoWindowClicked);
        // Applied after showStores, so a pending address takes precedence over the first store's
        // position.
        if (pendingAddress != null) {
            updateAddress(pendingAddress);
        }
    }

    /** Centres the map on the address the stores are looked for around. */
    public void updateAddress(Address2 address) {
        // An address without coordinates is ignored and leaves any earlier pending address in
        // place.
        if (address == null || !address.hasCoordinates()) {
            return;
        }
        if (googleMap == null) {
            pendingAddress = address;
            return;
        }
        pendingAddress = null;
        googleMap.i(k9.b_2.c(address.getLatLng(), DEFAULT_ZOOM));
    }

    private void showStores(List<StoreLessDto> stores) {
        // Every earlier m9.h_2 gets d() before the mapping is emptied, so nothing from a previous
        // call stays mapped.
        for (m9.h_2 marker : storesByMarker.keySet()) {
            marker.d();
        }
        storesByMarker.clear();
        if (stores == null) {
            return;
        }
        LatLng first = null;
        for (StoreLessDto store : stores) {
            LatLng latLng = store.address != null ? store.address.getLatLng() : null;
            // A store without an address or LatLng gets no entry and cannot be tapped.
            if (latLng == null) {
                continue;
            }
            // The first placed store is used only when no address is pending. For example, store A
            // without coordinates followed by store B with them targets B.
            if (first == null) {
                first = latLng;
            }
            storesByMarker.put(googleMap.a(new i_2().q1(latLng).t1(store.name)), store);
        }
        if (first != null && pendingAddress == null) {
            googleMap.i(k9.b_2.c(first, DEFAULT_ZOOM));
        }
    }

    private void onInfoWindowClicked(m9.h_2 marker) {
        StoreLessDto store = storesByMarker.get(marker);
        // A tap on an entry not in the mapping, or one made with no parent fragment, does nothing.
        if (store != null && host() != null) {
            host().onStoreSelected(store);
        }
    }

    private StoreSelectionFragment host() {
        return getParentFragment() instanceof StoreSelectionFragment ? (StoreSelectionFragment) getParentFragment() : null;
    }
}
