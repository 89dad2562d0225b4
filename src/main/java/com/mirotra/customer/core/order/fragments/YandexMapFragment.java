/*
 * Draws each store that has coordinates as a placemark on a Yandex MapKit map and hands a tapped
 * store to the parent StoreSelectionFragment. The store list is parsed from the JSON argument in
 * onCreate and placed on the map once the view exists. Each placemark carries its store as user
 * data so the tap listener can recover it. MapKit is initialised before the view is built, and the
 * map view and MapKit are started and stopped with the fragment; updateAddress lets the parent
 * recentre the map later.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores to pick from for an order, on a Yandex map, shown by StoreSelectionFragment instead
 * of its list. It gets the stores as JSON when it is made; tapping a store picks it.
 */
public class YandexMapFragment extends BaseFragment {

    private static final String TAG = "StoreListOnYandexMapFragment";
    private static final String ARG_STORES = "storesArg";
    /**
     * Zoom used for every camera move, both to the first store and to an address.
     */
    private static final float DEFAULT_ZOOM = 12f;

    private MapView mapView;
    /**
     * Starts empty, so a missing argument or one that parses to null shows an empty map instead of
     * failing on null.
     */
    private List<StoreLessDto> stores = new ArrayList<>();

    /**
     * Kept in a field because MapKit holds tap listeners only by weak reference; a listener
     * created inline could be collected, and taps would stop arriving.
     */
    private final MapObjectTapListener tapListener = this::onStoreTapped;

    public static YandexMapFragment newInstance(String storesJson) {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, R.layout.browse_f_yandex_map);
        args.putString(ARG_STORES, storesJson);
        YandexMapFragment fragment = new YandexMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised here, before onViewCreated finds the MapView in the inflated layout.
        MapKitInitializer.initialize(requireContext());
        String json = getArguments() != null ? getArguments().getString(ARG_STORES) : null;
        // Gson reads the JSON into a list through the TypeToken's generic type. JSON null yields
        // null and keeps the empty list, while malformed JSON throws JsonSyntaxException.
        List<StoreLessDto> parsed = json != null
                ? JsonUtils.getGson().fromJson(json, new TypeToken<List<StoreLessDto>>() {}.getType()) : null;
        if (parsed != null) {
            stores = parsed;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = view.findViewById(R.id.mapview);
        showStores();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the MapView and the MapKit instance must be started for the map to render, and both
        // are stopped with the fragment in onStop.
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
    }

    /** Centres the map on the address the stores are looked for around. */
    public void updateAddress(Address2 address) {
        // Ignored before the view exists, for a null address, and for an address without
        // coordinates.
        if (mapView != null && address != null && address.hasCoordinates()) {
            moveCamera(address.getLatLng());
        }
    }

    private void showStores() {
        MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        // Cleared first so placemarks are not duplicated if the stores are shown again.
        mapObjects.clear();
        LatLng first = null;
        for (StoreLessDto store : stores) {
            LatLng latLng = store.address != null ? store.address.getLatLng() : null;
            // A store with no address or no coordinates gets no placemark and cannot become the
            // first target.
            if (latLng == null) {
                continue;
            }
            // The first store with coordinates, in list order, becomes the initial camera target;
            // with none, the camera is not moved.
            if (first == null) {
                first = latLng;
            }
            PlacemarkMapObject placemark = mapObjects.addPlacemark(new Point(latLng.latitude, latLng.longitude),
                    ImageProvider.fromResource(requireActivity(), R.drawable.img_browse_map_edit_user_location));
            // The store itself is attached to the placemark, so onStoreTapped can hand it on
            // without a lookup.
            placemark.setUserData(store);
        }
        mapObjects.addTapListener(tapListener);
        if (first != null) {
            moveCamera(first);
        }
    }

    private boolean onStoreTapped(MapObject mapObject, Point point) {
        Object data = mapObject.getUserData();
        // Returns true only when a store placemark was tapped and the parent is a
        // StoreSelectionFragment, which marks the tap as handled. Otherwise false leaves the tap
        // to other listeners.
        if (data instanceof StoreLessDto && getParentFragment() instanceof StoreSelectionFragment) {
            ((StoreSelectionFragment) getParentFragment()).onStoreSelected((StoreLessDto) data);
            return true;
        }
        return false;
    }

    private void moveCamera(LatLng latLng) {
        // Azimuth and tilt of 0 give a north-up, flat view; the smooth animation lasts 1 second
        // and no completion callback is passed.
        mapView.getMap().move(new CameraPosition(new Point(latLng.latitude, latLng.longitude), DEFAULT_ZOOM, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1), null);
    }
}
