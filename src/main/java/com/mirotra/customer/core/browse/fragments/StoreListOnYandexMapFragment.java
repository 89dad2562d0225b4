/*
 * Shows the presenter's stores as placemarks on a Yandex MapKit MapView. onCreate initialises
 * MapKit and reads the user's last location once. onViewCreated finds the MapView, moves the
 * camera to that location and draws the stores already held, and onStart and onStop forward to the
 * view and MapKitFactory. The refresh button asks the presenter for stores in the map's focus
 * region, and onStoresLoaded replaces the list and redraws. Each placemark carries a
 * StoreMapMarker as user data: tapping it moves the camera there and adds a placemark built from a
 * marker view, and tapping that one opens the store.
 */
package com.mirotra.customer.core.browse.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.VisibleRegion;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.misc.MapMarkerFactory;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.StoreMapMarker;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

import search.SearchCallbacks;

import stores.StoreMapFragment;

import m9.o_2;

import storelists.StoreListResponse;

import geo.LocationUtils;

public class StoreListOnYandexMapFragment extends BaseFragment implements StoreMapFragment {

    public static final String SCREEN_NAME = "StoreListOnYandexMapFragment";

    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before onStart, so onStart and
     * onStop can use it.
     */
    private MapView mapView;
    /**
     * Read once in onCreate. The camera moves only if both this and its inner location are
     * non-null.
     */
    private PosLocation userLocation;
    private Button refreshSearchButton;

    private List<StoreLessDto> stores = new ArrayList<>();

    /**
     * Clears every object in the collection, including view placemarks added by taps, then adds
     * one placemark per store. Stores with no address or no LatLng are skipped. Each placemark
     * keeps a StoreMapMarker with the coordinates, icon, name, id, description and formatted
     * address, which the tap listener reads back.
     */
    private void showStoreMarkers(List<StoreLessDto> stores) {

        MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        mapObjects.clear();

        mapView.getMap().getMapObjects().clear();

        for (StoreLessDto store : stores) {
            LatLng latLng = store.address != null ? store.address.getLatLng() : null;

            if (latLng == null) {
                continue;
            }

            PlacemarkMapObject placemarkMapObject = mapObjects.addPlacemark(new Point(latLng.latitude, latLng.longitude),
                    ImageProvider.fromResource(requireActivity(), R.drawable.img_browse_map_edit_user_location));
            placemarkMapObject.setUserData(new StoreMapMarker(latLng.latitude, latLng.longitude,
                    ImageProvider.fromResource(requireActivity(), R.drawable.img_browse_map_edit_user_location), store.name, store.id, store.description, DateFormatter.formatAddress(store.address)));
        }
        mapObjects.addTapListener(tapListener);
    }

    /**
     * Kept in a field so the same listener object is added in each showStoreMarkers call.
     */
    private final MapObjectTapListener tapListener = new MapObjectTapListener() {

        private boolean onPlacemarkTapped(StoreMapMarker marker, MapObject mapObject, Point point) {
            // Hides the tapped view placemark. With a null store id, hiding is all that happens.
            mapObject.setVisible(false);
            if (marker.getStoreId() != null) {
                Navigator.openStore(requireActivity(), marker.getStoreId());
            }
            return false;
        }

        @Override
        public boolean onMapObjectTap(MapObject mapObject, Point point) {
            // Objects whose user data is not a StoreMapMarker are left alone, but true is still
            // returned.
            Object obj = mapObject.getUserData();

            if (obj instanceof StoreMapMarker) {
                StoreMapMarker marker = ((StoreMapMarker) obj);
                moveCamera(LocationUtils.toLocation(marker.getLatitude(), marker.getLongitude()));

                // The added placemark uses MapMarkerFactory's view at the same point and has its
                // own listener that opens the store. It stays until the next showStoreMarkers
                // clears the collection.
                mapView.getMap().getMapObjects().addPlacemark(new Point(marker.getLatitude(), marker.getLongitude()),
                        new ViewProvider(MapMarkerFactory.createMarkerView(getContext(), marker)))
                        .addTapListener((mapObject1, point1) -> onPlacemarkTapped(marker, mapObject1, point1));

            }
            return true;
        }
    };

    private StoreListPresenter getPresenter() {
        return ((SearchCallbacks) requireActivity()).getStoreListPresenter();
    }

    private void onRefreshClicked(View v) {
        loadStoresInRegion();
    }

    /**
     * Zoom is 12 with azimuth and tilt 0, using a smooth animation lasting 1 second.
     */
    private void moveCamera(Location location) {
        mapView.getMap().move(
                new CameraPosition(new Point(location.getLatitude(),
                        location.getLongitude()), 12.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }

    /**
     * Returns a plain Fragment whose arguments carry the layout id under "layoutIdArg".
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_yandex_map);

        Fragment fragment = new StoreListOnYandexMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return SCREEN_NAME;
    }

    /**
     * Uses the MapWindow focus region and skips the presenter when mapView is not set yet.
     */
    private void loadStoresInRegion() {
        VisibleRegion visibleRegion = currentVisibleRegion();
        if (visibleRegion != null) {
            getPresenter().loadStoresInYandexRegion(visibleRegion);
        }
    }

    public VisibleRegion currentVisibleRegion() {
        return mapView != null ? mapView.getMapWindow().getFocusRegion() : null;
    }

    @Override
    public void onError(Throwable t) {
        // Errors are only shown as a toast while the fragment is visible.
        if (!isHidden()) {
            String errorMessage = ApiHelper.buildErrorMessage(t, requireContext()).getMessage();
            Toasts.showToast(getContext(), errorMessage);
        }
    }

    @Override
    public void showLoading() {
        AnimationHelper.hide(refreshSearchButton, null);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onStoresLoaded(StoreListResponse response) {
        // Replaces the held list and redraws all placemarks from it.
        stores = response.stores;

        showStoreMarkers(stores);
    }

    @Override
    public void onStoresAppended(List<StoreLessDto> stores) {
        // A null list is ignored. Appended stores are added to the held list without redrawing.
        if (stores != null) {
            this.stores.addAll(stores);
        }
    }

    @Override
    public o_2 getVisibleRegion() {
        return null;
    }

    @Override
    public void onStoreSelected(StoreLessDto store) {
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        refreshSearchButton = (Button) findViewById(R.id.map_refreshSearchButton);
        setOnClickListener(R.id.map_refreshSearchButton, this::onRefreshClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the view is created, so MapKit is set up before the MapView in the layout is
        // inflated.
        MapKitInitializer.initialize(requireContext());
        userLocation = Application.getSharedComponent().getLocationProvider().getLastLocation();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both the view and the MapKit instance must receive start and stop, which is why each
        // call is forwarded to both.
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        mapView.onStop();
        MapKitFactory.getInstance().onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapView = view.findViewById(R.id.mapview);

        if (userLocation != null) {
            if (userLocation.getLocation() != null) {
                moveCamera(userLocation.toLocation());
            }
        }

        AnimationHelper.show(refreshSearchButton, null);
        // Stores kept from before a view was destroyed are drawn again on the new MapView, because
        // the list field outlives the view.
        showStoreMarkers(stores);
    }
}
