/*
 * Shows one store on a map. The store arrives as a JSON string in the fragment arguments and is
 * parsed into a StoreFullDto in onCreate. Once the view exists, onViewCreated places a pin, draws
 * the delivery zones as filled polygons and moves the camera to the store. onStart and onStop
 * forward the lifecycle to both the MapView and the MapKit instance, which relies on onViewCreated
 * having already assigned mapView. Tapping the pin adds an info view above it through the shared
 * tap listener, and tapping that view hides it.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonSyntaxException;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.misc.MapMarkerFactory;
import com.mirotra.customer.core.common.models.StoreMapMarker;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

public class StoreMapFragment extends BaseFragment {

    private static final String TAG = "StoreOnYandexMapFragment";

    private MapView mapView;

    private StoreFullDto store;

    /**
     * Registered on the whole map object collection, so it also receives taps on delivery zone
     * polygons and on info views. Only objects whose user data is a StoreMapMarker, which
     * showStoreMarker sets on the pin, add an info view, yet every tap returns true as handled.
     */
    private final MapObjectTapListener storeTapListener = new MapObjectTapListener() {
        // Hides the object without removing it from the collection; returning false leaves the tap
        // unhandled by this listener.
        private boolean hideMapObject(MapObject mapObject, Point point) {
            mapObject.setVisible(false);
            return false;
        }

        @Override
        public boolean onMapObjectTap(@NonNull MapObject mapObject, @NonNull Point point) {
            Object mapObjectUserData = mapObject.getUserData();
            boolean ownMarkerTapped = mapObjectUserData instanceof StoreMapMarker;
            if (ownMarkerTapped) {

                // The info view is positioned from the fragment's store coordinates, not from the
                // marker's own fields, while its content is built from the marker data.
                StoreMapMarker storeMapMarker = (StoreMapMarker) mapObjectUserData;

                // Show the store's info view on top of the tapped marker; tapping it hides it again
                mapView.getMap().getMapObjects().addPlacemark(
                        new Point(store.address.latitude, store.address.longitude),
                        new ViewProvider(MapMarkerFactory.create(getContext(), storeMapMarker)))
                        .addTapListener((mapObject1, point1) -> hideMapObject(mapObject1, point1)
                        );
            }
            return true;
        }
    };


    /**
     * The store travels as JSON text and is parsed back in onCreate; the layout id goes under
     * layoutIdArg, the same key StoreOpenHoursFragment uses for its layout.
     */
    public static Fragment newInstance(String store) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_yandex_map);
        args.putString("store", store);

        StoreMapFragment fragment = new StoreMapFragment();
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
        // Runs in onCreate, which the fragment lifecycle calls before the view is created, so map
        // setup happens ahead of the MapView being inflated.
        MapKitInitializer.initialize(requireContext());

        Bundle argsBundle = getArguments();
        if (argsBundle != null) {
            String json = argsBundle.getString("store");
            try {
                store = JsonUtils.getGson().fromJson(json, StoreFullDto.class);
            } catch (JsonSyntaxException e) {
                AppLogger.debug(json);
                AppLogger.logException(e);
                // On bad JSON, store stays null and this only asks to leave the screen;
                // onViewCreated may still run and then draws nothing.
                Navigator.goBack(getContext());
            }
        }
        // The activity title is only set when parsing succeeded.
        if (store != null) requireActivity().setTitle(store.name);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mapView is assigned in onViewCreated, which the fragment lifecycle runs before onStart.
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mapView is looked up before the null check, so onStart and onStop can forward lifecycle
        // calls even when the store failed to parse.
        mapView = view.findViewById(R.id.mapview);
        if (store == null) return;

        // Order matters: showStoreMarker clears every map object first, so drawing the zones
        // before it would wipe the polygons.
        showStoreMarker(store);
        drawDeliveryZones(store);
        moveCameraTo(new Point(store.address.latitude, store.address.longitude));
    }

    private void drawDeliveryZones(StoreFullDto store) {
        // Polygons go into the same collection that holds the pin and carries the tap listener.
        final MapObjectCollection addPlacemark = mapView.getMap().getMapObjects();

        List<DeliveryZoneDto> deliveryZones = store.getDeliveryZones();
        // i counts polygons across all zones, so polygons.get(i) is always the one just added. For
        // a zone with two rings followed by a zone with one ring, the indices go 0, 1 and then 2.
        int i = 0;
        if (deliveryZones != null && !deliveryZones.isEmpty()) {
            ArrayList<PolygonMapObject> polygons = new ArrayList<>();

            for (DeliveryZoneDto deliveryZone : deliveryZones) {
                List<List<LatLng>> rings = deliveryZone.getRings();
                if (rings != null && !rings.isEmpty()) {
                    for (List<LatLng> latLngs : rings) {
                        List<Point> points = new ArrayList<>();
                        for (LatLng latLng : latLngs) {
                            points.add(new Point(latLng.latitude, latLng.longitude));
                        }
                        // Each ring becomes a separate polygon with an empty list of inner rings,
                        // so a zone with several rings is drawn as several shapes.
                        polygons.add(addPlacemark.addPolygon(new Polygon(new LinearRing(points), new ArrayList<>())));

                        // Stroke and fill both take the zone's colour value.
                        polygons.get(i).setStrokeColor(deliveryZone.getColor());
                        polygons.get(i).setFillColor(deliveryZone.getColor());
                        i++;
                    }
                }
            }
        }
    }

    private void showStoreMarker(StoreFullDto store) {
        if (store == null) return;
        if (mapView == null) return;

        final MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        // Clearing removes everything drawn earlier in the collection, including zone polygons and
        // info views, so this must run before the zones are drawn.
        mapObjects.clear();

        ImageProvider markerIcon =
                ImageProvider.fromResource(requireActivity(),
                        R.drawable.pin_marker_green);

        PlacemarkMapObject placemark =
                mapObjects.addPlacemark(new Point(store.address.latitude, store.address.longitude),
                        markerIcon);

        // The tap listener checks this user data to tell the store pin from the other objects in
        // the collection.
        placemark.setUserData(new StoreMapMarker(
                        store.address.latitude,
                        store.address.longitude,
                        ImageProvider.fromResource(requireActivity(),
                                R.drawable.pin_marker_green),
                        store.name,
                        store.id,
                        store.description,
                        DateFormatter.formatAddress(store.address)
                )
        );


        // The listener is added to the collection rather than to the placemark, so it sees taps on
        // every object in it.
        mapObjects.addTapListener(storeTapListener);
    }

    private void moveCameraTo(Point point) {
        // Zoom 14 with azimuth and tilt 0 gives a flat, north-up view; the move is animated
        // smoothly over one second.
        mapView.getMap().move(
                new CameraPosition(point, 14.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }
}
