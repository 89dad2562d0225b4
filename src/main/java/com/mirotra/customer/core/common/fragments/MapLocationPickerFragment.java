/*
 * Shows a MapKit map on which the user picks a location and returns it to the calling activity.
 * Tapping a map object runs a reverse search at that point. The first result supplies the address
 * text and coordinates, which become chosenLocation and enable the process button. Pressing the
 * button adds chosenLocation to the recent locations and finishes the activity with it as JSON.
 * The start view comes from the extra_default_location intent extra when present, otherwise from
 * the last known device location. Tapping empty map clears the field and disables the button.
 */
package com.mirotra.customer.core.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonSyntaxException;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.GeoObjectSelectionMetadata;
import com.yandex.mapkit.map.InputListener;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.search.Address;
import com.yandex.mapkit.search.Response;
import com.yandex.mapkit.search.SearchFactory;
import com.yandex.mapkit.search.SearchManager;
import com.yandex.mapkit.search.SearchManagerType;
import com.yandex.mapkit.search.SearchOptions;
import com.yandex.mapkit.search.Session;
import com.yandex.mapkit.search.ToponymObjectMetadata;
import com.yandex.runtime.network.NetworkError;
import com.yandex.runtime.network.RemoteError;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

import analytics.Analytics;

public class MapLocationPickerFragment extends BaseFragment implements Session.SearchListener, GeoObjectTapListener, InputListener {
    private static final String TAG = "LocationPickerOnYandexMapFragment";

    private MapView mapView;
    private ClearableAutoCompleteTextView addressField;
    private Button processButton;

    /**
     * Created in onCreate with the combined search type; every reverse search in onObjectTap goes
     * through it.
     */
    private SearchManager searchManager;
    /**
     * Holds the most recent search session; each new object tap replaces it.
     */
    private Session searchSession;

    /**
     * Filled from the latest search response and reset to null by a plain map tap.
     */
    private Address2 address;

    /**
     * Last location known to the shared location provider, read once in onCreate and not refreshed
     * afterwards.
     */
    private PosLocation savedLocation;
    /**
     * Parsed from the extra_default_location intent extra; stays null when the extra is empty or
     * malformed.
     */
    private PosLocation defaultLocation;
    /**
     * The location that returnChosenLocation sends back; it needs a non-null addressDescription to
     * be accepted.
     */
    private PosLocation chosenLocation;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapKit is initialized before SearchFactory is used on the next line.
        MapKitInitializer.initialize(requireContext());
        searchManager = SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED);
        savedLocation = Application.getSharedComponent().getLocationProvider().getLastLocation();
    }

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.locationpicker_on_yandex_map_f);
        Fragment fragment = new MapLocationPickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.address.map");

        String locationJson = getActivity().getIntent().getStringExtra("extra_default_location");
        // A null or empty extra is skipped. Malformed JSON is logged and triggers navigation to
        // the start screen, but setup below still runs with defaultLocation null.
        if (!TextUtils.isEmpty(locationJson)) {
            try {
                defaultLocation = JsonUtils.getGson().fromJson(locationJson, PosLocation.class);
            } catch (JsonSyntaxException e) {
                AppLogger.debug(locationJson);
                AppLogger.logException(e);
                Navigator.navigateToStart(getContext());
            }
        }

        getActivity().setTitle(R.string.choose_location);

        mapView = view.findViewById(R.id.mapview);
        // Registering this fragment for both object taps and plain map input routes taps to
        // onObjectTap and onMapTap.
        mapView.getMap().addTapListener(this);
        mapView.getMap().addInputListener(this);

        addressField = (ClearableAutoCompleteTextView) view.findViewById(R.id.full_address);
        processButton = (Button) view.findViewById(R.id.process_button);

        processButton.setOnClickListener(this::onProcessClicked);
        // Disabled until a location with a known address exists.
        processButton.setEnabled(false);

        // A default location wins over the saved one. Its address text is shown even without
        // coordinates, but moving the camera, adopting it as chosenLocation and enabling the
        // button need coordinates.
        if (defaultLocation != null && defaultLocation.addressDescription != null) {
            addressField.setText(defaultLocation.addressDescription);
            if (defaultLocation.hasCoordinates()) {
                moveCameraTo(defaultLocation.toLocation());
                chosenLocation = defaultLocation;
                processButton.setEnabled(true);
            }
        } else if (savedLocation != null  && savedLocation.hasCoordinates()) {
            moveCameraTo(savedLocation.toLocation());
            processButton.setEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The map view and the MapKit factory are both told about start and stop, so the map
        // follows the fragment's visibility.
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
    public void onSearchResponse(Response response) {
        // Map objects are cleared before the new result is used, even when the result turns out to
        // be empty.
        mapView.getMap().getMapObjects().clear();
        response.getCollection();
        // Takes the address and coordinates of the first found object
        if (response.getCollection().getChildren() != null && response.getCollection().getChildren().size() > 0 && response.getCollection().getChildren().get(0).getObj() != null) {
            List<Address.Component> components = response.getCollection().getChildren().get(0).getObj().getMetadataContainer().getItem(ToponymObjectMetadata.class).getAddress().getComponents();
            // Address components are turned into an Address2 by
            // DateFormatter.parseAddressComponents; latitude and longitude come from the first
            // geometry point of the same object.
            address = new Address2(DateFormatter.parseAddressComponents(components));
            address.latitude = response.getCollection().getChildren().get(0).getObj().getGeometry().get(0).getPoint().getLatitude();
            address.longitude = response.getCollection().getChildren().get(0).getObj().getGeometry().get(0).getPoint().getLongitude();
            addressField.setText(address.fullAddress);
            processButton.setEnabled(true);
            // Built from the same coordinates and full address, so the addressDescription check in
            // returnChosenLocation passes.
            chosenLocation = new PosLocation(address.latitude, address.longitude);
            chosenLocation.addressDescription = address.fullAddress;
        }
    }

    @Override
    public void onSearchError(com.yandex.runtime.Error error) {
        // RemoteError maps to the remote message and NetworkError to the network message; any
        // other error type keeps the generic unknown-error text.
        String errorMessage = getString(R.string.unknown_error_message);
        if (error instanceof RemoteError) {
            errorMessage = getString(R.string.remote_error_message);
        } else if (error instanceof NetworkError) {
            errorMessage = getString(R.string.network_error_message);
        }
        Toasts.showToast(getContext(), errorMessage);
    }

    @Override
    public void onMapTap(Map map, Point point) {
        // Clears the selection, the address text and the parsed address, and disables the button
        // until another object is tapped and resolved.
        mapView.getMap().deselectGeoObject();
        addressField.setText("");
        processButton.setEnabled(false);
        address = null;
    }

    @Override
    public void onMapLongTap(Map map, Point point) {
    }

    @Override
    public boolean onObjectTap(GeoObjectTapEvent geoObjectTapEvent) {
        // Only objects that carry selection metadata are handled; the return value tells MapKit
        // whether this tap was consumed.
        GeoObjectSelectionMetadata selectionMetadata = geoObjectTapEvent.getGeoObject().getMetadataContainer().getItem(GeoObjectSelectionMetadata.class);
        if (selectionMetadata != null) {
            mapView.getMap().selectGeoObject(selectionMetadata);
            if (geoObjectTapEvent.getGeoObject().getGeometry().get(0) != null && geoObjectTapEvent.getGeoObject().getGeometry().get(0).getPoint() != null) {
                // A reverse search at zoom 18 around the tapped point; its outcome arrives in
                // onSearchResponse or onSearchError.
                searchSession = searchManager.submit(geoObjectTapEvent.getGeoObject().getGeometry().get(0).getPoint(), 18,
                        new SearchOptions(), this);
            }
        }
        return selectionMetadata != null;
    }

    private void onProcessClicked(View view) {
        returnChosenLocation();
    }

    void returnChosenLocation() {
        // While no address has been resolved yet, a toast asks the user to wait instead of
        // returning.
        if (chosenLocation != null && chosenLocation.addressDescription != null) {
            // The location is recorded in the shared recent-locations list before the activity
            // finishes.
            Application.getSharedComponent().getRecentLocations().add(chosenLocation);

            Intent data = new Intent();
            // Serialized with the same Gson instance that parses extra_default_location, so the
            // caller can read it back as a PosLocation.
            data.putExtra("extra_chosen_location", JsonUtils.getGson().toJson(chosenLocation));
            requireActivity().setResult(Activity.RESULT_OK, data);
            requireActivity().finish();
        } else {
            Toasts.showShortToast(this, R.string.please_wait_until_the_address_is_determined);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Any request code is accepted; location updates start only when the first result is
        // granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getSharedComponent().getLocationProvider().startLocationUpdates(getActivity(), false, true);
        }
    }

    /**
     * The camera target is the location's latitude and longitude at zoom 16 with zero azimuth and
     * tilt, and a smooth animation lasting one second.
     */
    private void moveCameraTo(Location location) {
        // Moves the camera to a chosen position on the map.
        mapView.getMap().move(
                new CameraPosition(new Point(location.getLatitude(), location.getLongitude()), 16.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }
}
