/*
 * Lets the user pick a location on a map in one of three ways: by the default location passed as
 * JSON in the activity intent, by a point handed to the map listener set in T0, or by a Places
 * autocomplete suggestion. A point places a single marker and reverse-geocodes it into the address
 * field. A suggestion fetches the place's address and coordinates and moves the marker there.
 * marker, selectedLocation, geocodeFailed and suppressTextChange are shared between these paths
 * and the address text watcher, which drops the marker when the user edits the text. Confirming
 * saves the location in the store filter manager and returns it as JSON in the activity result.
 */
package com.mirotra.customer.core.common.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.PlacesClient2;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.adapters.PlaceAutocompleteAdapter;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.Arrays;
import java.util.List;

import k9.c_2;
import k9.g_2;

import m9.i_2;

import rx.subscriptions.CompositeSubscription;

import rx.schedulers.Schedulers;

import geolocation.LocationCallback;
import geolocation.LocationProvider;
import geolocation.ReverseGeocoder;

import analytics.Analytics;

public class LocationPickerFragment extends BaseFragment implements g_2 {

    private static final String TAG = "LocationPickerFragment";
    private AutoCompleteTextView addressInput;
    private c_2 googleMap;
    private LocationProvider locationProvider;
    private PlaceAutocompleteAdapter suggestionAdapter;
    private TextWatcher addressWatcher;
    private k9.k_2 mapFragment;
    private ImageView submitButton;
    /**
     * At most one marker exists: showMarkerAt moves it when present, and removeMarker clears it
     * together with selectedLocation.
     */
    private m9.h_2 marker;
    /**
     * True after reverse geocoding fails; while set, typing updates selectedLocation's address
     * instead of removing the marker.
     */
    private boolean geocodeFailed;
    /**
     * True only while showAddress writes the text itself, so removeMarker leaves the marker in
     * place.
     */
    private boolean suppressTextChange;
    /**
     * Returned on confirm; confirmLocation accepts it only once its addressDescription is
     * non-null.
     */
    private PosLocation selectedLocation;
    /**
     * Parsed from the extra_default_location intent extra; when set, T0 places the marker there
     * instead of following the device location.
     */
    private PosLocation defaultLocation;
    /**
     * Holds the location subscription made in T0, so onDestroyView can end it.
     */
    private CompositeSubscription disposables;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logScreen("mirotra.customer.common.address.map");

        disposables = new CompositeSubscription();

        String defaultLocationString = getActivity().getIntent().getStringExtra("extra_default_location");
        // On malformed JSON the text and exception are logged and the store list is opened, while
        // defaultLocation stays null and setup continues.
        if (!TextUtils.isEmpty(defaultLocationString)) {
            try {
                defaultLocation = JsonUtils.getGson().fromJson(defaultLocationString, PosLocation.class);
            } catch (JsonSyntaxException e) {
                AppLogger.info(defaultLocationString);
                AppLogger.logException(e);
                Navigator.openStoreList(getContext());
            }
        }

        getActivity().setTitle(R.string.choose_location);
        // The button is inflated without a parent and added to the activity toolbar; clicking it
        // runs confirmLocation.
        submitButton = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.common_ui_submit_button, null);
        ((BaseActivity) getActivity()).addToolbarButton(submitButton);
        submitButton.setOnClickListener(this::onSubmitClick);
        submitButton.setImageDrawable(DrawableUtils.getTintedDrawableRes(2131231033, R.color.icon_color_primary));

        mapFragment = new k9.k_2();
        // commitAllowingStateLoss lets this run even after the activity has saved its state, at
        // the cost of the change not being restored.
        getChildFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment, null).commitAllowingStateLoss();
        mapFragment.w2(this);

        // The prefill happens before the watcher is built and before onResume attaches it, so it
        // cannot trigger removeMarker.
        if (defaultLocation != null) {
            String address = defaultLocation.addressDescription;
            if (address != null) {
                addressInput.setText(address);
            }
        }
        addressWatcher = new AddressTextWatcher();
        addressInput.setOnItemClickListener(this::onSuggestionClick);
        addressInput.setOnEditorActionListener(this::onEditorAction);

        locationProvider = Application.getSharedComponent().getLocationProvider();
    }

    @Override
    protected void onViewReady(View ui) {
        // addressInput is assigned only here.
        addressInput = (AutoCompleteTextView) findViewById2(R.id.picker_addressSearch);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept in a field so showAddress can detach and reattach it.
        suggestionAdapter = new PlaceAutocompleteAdapter(getContext(), PlacesClient2.getPlacesClient());
        addressInput.setAdapter(suggestionAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.unsubscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Attaching the watcher is paired with onResume; reverseGeocode and the geocode result
        // also detach and reattach it.
        addressInput.removeTextChangedListener(addressWatcher);
        hideKeyboard();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, whatever the request code; on a grant, location
        // updates start and enableMyLocation is retried with the current map.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getSharedComponent().getLocationProvider().startLocationUpdates(getActivity(), false, true);
            enableMyLocation(googleMap);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        addressInput.addTextChangedListener(addressWatcher);
    }

    private void moveCameraTo(final PosLocation location) {
        // Skipped once the view is gone, such as when a location arrives late.
        if (getView() == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        moveCamera(latLng);
    }

    private void removeMarker() {
        AppLogger.debug(TAG, "removeMarker");
        // With suppressTextChange set, the setText in showAddress keeps both the marker and
        // selectedLocation.
        if (marker != null && !suppressTextChange) {
            selectedLocation = null;
            marker.d();
            marker = null;
            AppLogger.debug(TAG, "removeMarker removed");
        }
    }

    /**
     * Does nothing while googleMap is still null.
     */
    private void enableMyLocation(c_2 googleMap) {
        if (googleMap != null) {
            // Either fine or coarse location permission is enough; with neither, the map is left
            // as it is.
            if (androidx.core.content.a_2.a(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED //
                || androidx.core.content.a_2.a(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                googleMap.t(true);

                googleMap.h()
                        .d(true);
            }
        }
    }

    @Override
    public void T0(c_2 map) {
        // googleMap is set only here, so paths that can run before this check it for null.
        googleMap = map;
        map.h().i(true);
        enableMyLocation(map);
        // Each point passed to this listener is reverse-geocoded and gets the marker.
        map.E(latLng -> {
            reverseGeocode(latLng);
        });
        // With a default location, the marker carries its stored address and can be confirmed at
        // once. Otherwise the provider's locations, filtered by hasLocation, move the camera. The
        // callback given to observeLocation also moves it after fetching the tenant.
        if (defaultLocation != null) {
            PosLocation location = defaultLocation;
            LatLng latLng = new LatLng(location.latitude, location.longitude);
            showMarkerAt(latLng, location.addressDescription);
            googleMap.i(k9.b_2.c(latLng, 13f));
        } else {
            LocationCallback callback = el -> {
                fetchTenantForLocation(el);
            };
            disposables.add(locationProvider.observeLocation(getActivity(), callback)
                    .p(location -> hasLocation((PosLocation) location))
                    .Q(1)
                    .C(wm.a_2.c())
                    .O(
                            location -> moveCameraTo((PosLocation) location),
                            t -> AppLogger.logException((Throwable) t)
                    ));
        }
    }

    /**
     * Filter for the location stream; rejects null locations.
     */
    private static Boolean hasLocation(PosLocation location) {
        return location != null;
    }

    private void fetchTenantForLocation(final Location l) {

        Application.getSharedComponent().getTenantManager().getTenantDto(true).w(dto -> {
            onLocationResolved(l, (TenantFullDto) dto);
        });
    }

    private void onLocationResolved(Location l, TenantFullDto dto) {
        moveCameraTo(new PosLocation(l));
    }

    private void showMarkerAt(LatLng latLng, String address) {
        // Any marker makes the submit button visible, even while the address is still unknown.
        if (submitButton.getVisibility() != View.VISIBLE) {
            submitButton.setVisibility(View.VISIBLE);
        }
        if (marker != null) {
            marker.k(latLng);
        } else {
            i_2 markerOpts = new i_2().q1(latLng);
            // Without a map the method returns before touching selectedLocation, leaving the
            // earlier value.
            if (googleMap == null) {
                return;
            }
            marker = googleMap.a(markerOpts);
        }
        // A new PosLocation replaces the old one on every call. So the address given here, null
        // while geocoding, overwrites any earlier address.
        selectedLocation = new PosLocation(marker.a().latitude, marker.a().longitude);
        selectedLocation.addressDescription = address;
    }

    private void onSubmitClick(View v) {
        confirmLocation();
    }

    private void onSuggestionClick(AdapterView<?> parent, View view, int position, long id) {
        selectSuggestion(position);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        // When Done is pressed with the suggestion list open, the first suggestion is committed
        // and the keyboard hidden. Otherwise false is returned so the default Done handling still
        // runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (addressInput.isPopupShowing()) {
                addressInput.setListSelection(0);
                addressInput.onCommitCompletion(new CompletionInfo(0, 0, null));
                hideKeyboard();
                handled = true;
            }
        }

        return handled;
    }

    private void centerOnMarker() {
        if (marker != null) {
            LatLng latLng = marker.a();
            moveCamera(latLng);
        }
    }

    private void moveCamera(LatLng latLng) {
        // Callers reach this only after T0 has set googleMap. centerOnMarker needs a marker, which
        // needs the map, and moveCameraTo is fed from the stream started in T0.
        k9.a_2 fly = k9.b_2.c(latLng, 13f);
        googleMap.c(fly);
    }

    private void reverseGeocode(LatLng latLng) {
        addressInput.setHint(R.string.geocoder_loading_hint);
        // With the watcher still attached, clearing the text runs afterTextChanged. The old marker
        // is removed, or after a failed geocode the old address becomes null. The watcher is then
        // detached until the geocode result or error handler reattaches it.
        addressInput.setText("");
        addressInput.removeTextChangedListener(addressWatcher);
        showMarkerAt(latLng, null);
        // Geocoding runs on Schedulers.computation(); the marker read here is the one showMarkerAt
        // just placed.
        ReverseGeocoder.getAddress(marker.a().latitude, marker.a().longitude)
                .P(Schedulers.computation())
                .C(wm.a_2.c())
                .O(address -> showAddress((Address2) address),
                        t -> showGeocodeError((Throwable) t));
    }

    private void showAddress(Address2 address) {
        // Detaching the adapter while the text is set keeps the geocoded address from being
        // filtered as a search query.
        addressInput.setAdapter(null);
        addressInput.setHint(R.string.address_label);
        // Setting the text programmatically must not remove the marker
        suppressTextChange = true;
        addressInput.setText(address.addressLine);
        selectedLocation.addressDescription = address.addressLine;
        suppressTextChange = false;
        addressInput.setAdapter(suggestionAdapter);

        addressInput.addTextChangedListener(addressWatcher);
        // Cleared so later edits remove the marker again.
        geocodeFailed = false;
    }

    private void showGeocodeError(Throwable t) {
        // The user can now type an address by hand, and the watcher stores it on selectedLocation.
        // The empty text is set before the watcher is reattached, so it does not run the watcher.
        geocodeFailed = true;

        addressInput.setHint(R.string.geocoder_error_hint);
        addressInput.setText("");
        addressInput.addTextChangedListener(addressWatcher);
    }

    private void selectSuggestion(int position) {
        if (googleMap == null) return;
        addressInput.setSelection(suggestionAdapter.getPrimaryTextLength());

        AutocompletePrediction item = suggestionAdapter.getItem(position);
        // A fresh session token is taken for each pick and passed to fetchPlace, which requests
        // only the address and coordinates.
        AutocompleteSessionToken token = suggestionAdapter.refreshSessionToken();
        if (item != null) {

            List<Place.Field> placeFields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG);
            PlacesClient2.fetchPlace
                    (item.getPlaceId(), placeFields, token)
                    .x(
                            response -> onPlaceSelected((Place) response),
                            t -> handleLocationError((Throwable) t)
                    );
        } else {
            AppLogger.error(getClass(), "clicked item is null");
        }
    }

    private void onPlaceSelected(Place response) {
        // The place's address becomes the marker address, so the location can be confirmed without
        // geocoding.
        showMarkerAt(response.getLatLng(), response.getAddress());
        centerOnMarker();
    }

    private void handleLocationError(Throwable t) {
        showDialog(ApiHelper.showErrorDialogForFragment(t, this));
        AppLogger.logException(t);
    }

    void confirmLocation() {
        // No marker shows the choose-location toast. A marker without an address, while geocoding
        // is pending or after a failure with empty text, shows the wait toast. Otherwise the
        // result is saved and returned under extra_chosen_location with RESULT_OK, and the
        // activity finishes.
        if (marker == null) {
            Toasts.showShortToast(this, R.string.please_chose_location);
        } else if (selectedLocation == null || selectedLocation.addressDescription == null) {
            Toasts.showShortToast(this, R.string.please_wait_until_the_address_is_determined);
        } else {
            Application.getSharedComponent().getStoreFilterManager().setLocation(selectedLocation);
            Intent intent = new Intent();
            intent.putExtra("extra_chosen_location", JsonUtils.getGson().toJson(selectedLocation));
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
        }
    }

    public static BaseFragment newInstance() {
        LocationPickerFragment f = new LocationPickerFragment();
        Bundle b = new Bundle();
        b.putInt("layoutIdArg", R.layout.locationpicker_f);
        f.setArguments(b);
        return f;
    }

    private class AddressTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Editing the address drops the marker unless reverse geocoding failed
            if (!geocodeFailed) {
                removeMarker();
            } else if (selectedLocation != null) {
                // Empty text is stored as null, which keeps confirmLocation on the wait toast;
                // typing "Main St" stores "Main St".
                selectedLocation.addressDescription = TextUtils.isEmpty(s) ? null : s.toString();
            }
        }
    }
}
