/*
 * Lets the user pick a delivery address either by choosing a suggestion in an autocomplete field
 * backed by PlacesClient2 or by tapping the map, which starts a reverse geocode. The chosen
 * Address2 lives in the address field. The suggestion, map-tap and geocode callbacks all write to
 * it, and AddressWatcher clears it whenever the user edits the text. After each change,
 * updateSubmitButton recomputes the button label and whether submitting is allowed, and it rejects
 * complete addresses that match no delivery zone when zones were given. setupMap needs both the
 * view and the map object, so it is called from onViewCreated and again from T0, and it does its
 * one-time work once per view. submitAddress hands the result to the host AddAddressActivity,
 * carrying over the id of the address being edited.
 */
package com.mirotra.customer.core.profile.fragments;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.Constants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.CountryInfoLoader;
import com.mirotra.customer.core.common.helpers.PlacesClient2;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.CountryInfo;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.adapters.PlaceAutocompleteAdapter;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import analytics.Analytics;

import geocoding.ReverseGeocoder;

import k9.c_2;
import k9.g_2;

import m9.i_2;

import rx.schedulers.Schedulers;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Implements g_2 so that T0 receives the object stored in map; the fragment registers itself
 * through w2 on the child fragment created in onViewCreated.
 */
public class AddAddressFragment extends BaseFragment implements g_2 {

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private static final String TAG = "AddAddressFragment";
    public static final int DEFAULT_ZOOM = 13;

    /**
     * Taken from the shared component when the fragment is constructed; supplies the address
     * settings and the location service.
     */
    private final AppComponent dependencies = Application.getSharedComponent();

    private ClearableAutoCompleteTextView addressInput;
    private Button saveButton;

    /**
     * Set by T0 and reset to null in onViewCreated, so a recreated view waits for a new T0 before
     * setupMap does any work.
     */
    private c_2 map;
    /**
     * Holds the only marker for the current selection; setMarker reuses it and removeMarker calls
     * d() on it and nulls the field.
     */
    private m9.h_2 marker;
    private TextWatcher addressWatcher;
    private PlaceAutocompleteAdapter placeAdapter;

    /**
     * Address handed in by the host when editing; only its id is carried into the submitted
     * address.
     */
    @Nullable
    private Address2 initialAddress;

    private ViewStateSwitcher loader;

    /**
     * Starts as initialAddress or the saved-state value, is replaced by place and geocode results,
     * and is nulled by text edits and map taps; submitting requires it to be non-null and
     * complete.
     */
    @Nullable
    private Address2 address;

    /**
     * Null or empty means setupMap adds no polygons and updateSubmitButton skips the zone check.
     */
    private List<DeliveryZoneDto> deliveryZones;

    /**
     * Compared with CountryInfo.ccn3; when null, no country lookup runs and countryName stays
     * null.
     */
    private String countryCode;
    /**
     * Filled asynchronously and copied into bad geocode results, so it can still be null if
     * geocoding finishes first.
     */
    private String countryName;
    /**
     * Ensures only one delayed showMapContent is posted per view, after the first camera move.
     */
    private boolean hideScheduled;
    /**
     * Guards setupMap so polygons and listeners are added once per view; later calls only reveal
     * the content.
     */
    private boolean mapSetUp;

    public static Fragment newInstance() {
        Fragment fragment = new AddAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.profile_f_add_address);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewReady(View v) {
        // find views by Ids
        addressInput = (ClearableAutoCompleteTextView) findViewById(R.id.profile_fullAddress);
        saveButton = (Button) findViewById(R.id.profile_bottomButton);
        saveButton.setOnClickListener(this::onSaveClicked);
    }

    private void onSaveClicked(View view) {
        submitAddress();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Context context = requireContext();
        // Autocomplete suggestions are biased to the bounds from the address settings.
        placeAdapter = new PlaceAutocompleteAdapter(context, PlacesClient2.getPlacesClient());
        placeAdapter.locationBias = dependencies.getAddressSettings().getAutocompleteBounds();
        addressInput.setAdapter(placeAdapter);

        // Runs only when the host supplied a country code, because findCountryName compares
        // against it; the result goes to setCountryName and failures go to onCountryLoadError.
        if (countryCode != null) {
            ((um.f_2<List<CountryInfo>>) CountryInfoLoader.loadCountries(context)).o(this::findCountryName).y(Schedulers.io()).q(wm.a_2.c()).x(this::setCountryName, AddAddressFragment::onCountryLoadError);
        }

    }

    /**
     * Returns the first country whose ccn3 equals countryCode. It prefers the translation keyed by
     * the device's three-letter ISO language code (for example "deu" under a German locale) and
     * falls back to name when that entry is null or empty. Returns null when no country matches.
     */
    private String findCountryName(@NonNull List<CountryInfo> results) {
        String langCode = Locale.getDefault().getISO3Language();

        for (CountryInfo result : results) {
            if (!countryCode.equals(result.ccn3)) {
                continue;
            }

            String translatedName = result.translations.get(langCode);
            if (TextUtils.isEmpty(translatedName)) {
                translatedName = result.name;
            }
            return translatedName;
        }
        return null;
    }

    private void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    private static void onCountryLoadError(Throwable error) {
        AppLogger.logException(error);
        // A failed country load is logged, so the error does not pass silently.
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Host state is read here, before the view exists, so setupMap and updateSubmitButton can
        // already use address and deliveryZones.
        initialAddress = getHostActivity().getAddress();

        getBaseActivity().setNavigationIcon(R.drawable.ic_arrow_back);

        AddNewAddressParams params = getHostActivity().getAddressParams();
        // Without params, deliveryZones and countryCode stay null, which turns off the zone check
        // and the country lookup.
        if (params != null) {
            deliveryZones = params.deliveryZones;
            countryCode = params.countryCode;
        }

        address = initialAddress;

        // After recreation the saved value replaces initialAddress, even when the saved value was
        // null.
        if (savedInstanceState != null) {
            address = savedInstanceState.getParcelable("SAVED_STATE_ADDRESS");
            AppLogger.info(TAG, "addressModel in saved state is " + address);
        }

        // Created once per fragment; it is attached in onResume and detached in onPause.
        addressWatcher = new AddressWatcher(); // watcher for address input
    }

    private AddAddressActivity getHostActivity() {
        return (AddAddressActivity) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Asks for both location permissions only when fine location is not granted, and routes
        // the request through the application's current activity.
        if (androidx.core.content.a_2.a(Application.getInstance().getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            androidx.core.app.b_2.v(Application.getInstance().getCurrentActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    Constants.REQUEST_LOCATION_PERMISSION);
        }

        Analytics.trackScreen("mirotra.customer.common.address.map");

        // setup loader
        loader = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.addressFields))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        // The content stays hidden until one of three things reveals it: setupMap finds the map
        // already set up, a camera move triggers showMapContent, or the branch for no location and
        // no zone points runs.
        loader.showLoading();

        // Sets the label and enabled state for the restored address before the map is ready.
        updateSubmitButton();

        // View state saving is off, so the shown text always comes from address and not from
        // restored widget state.
        addressInput.setSaveEnabled(false);
        // Passing false to setText stops the dropdown from filtering. The watcher is not attached
        // yet, so this text does not clear address.
        addressInput.setText(address != null ? address.fullAddress : null, false);

        addressInput.setOnItemClickListener((parent, _view, position, id) -> onSuggestionSelected(position));

        addressInput.setOnEditorActionListener(this::onEditorAction);

        hideKeyboard();

        // setup map
        this.map = null;
        // Clearing the map state forces setupMap to wait for T0 from the new child fragment and to
        // redo its one-time setup for this view.
        marker = null;
        mapSetUp = false;
        hideScheduled = false;
        k9.k_2 map = new k9.k_2();
        // commitAllowingStateLoss lets the replacement go through even if the instance state has
        // already been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.mapContainer, map, null).commitAllowingStateLoss();
        map.w2(this);

        // Because map was just cleared, this returns early unless T0 already ran during w2.
        setupMap();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The watcher is attached only while resumed, so text set programmatically during view
        // setup does not clear address.
        addressInput.addTextChangedListener(addressWatcher);
    }


    @Override
    public void onPause() {
        super.onPause();

        addressInput.removeTextChangedListener(addressWatcher);

        hideKeyboard();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        AppLogger.info(TAG, "onSaveInstanceState addressModel is " + address);
        outState.putParcelable("SAVED_STATE_ADDRESS", address);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results other than a grant are ignored. On a grant, location updates start and
        // enableMyLocation runs again, which returns early while map is null.
        if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
            dependencies.getLocationService().startLocationUpdates(getActivity(), false, true);
            enableMyLocation(map);
        }
    }

    @Override
    public void T0(c_2 googleMap) {
        // Receives the object registered for through w2 and runs the deferred setup.
        map = googleMap;
        setupMap();
    }

    /**
     * Requires both map and loader. It does its one-time map work, then picks a camera target: the
     * current address, else the last known location, else a live location request when there are
     * no zone points, else a zoom that fits every zone point.
     */
    private void setupMap() {
        if (map == null) {
            AppLogger.debug(TAG, "skip setupMap: map is null");
            return;
        }

        if (mapSetUp) {
            // A repeated call still reveals the content, because the loading view may still be
            // showing.
            loader.showContent();
            AppLogger.debug(TAG, "skip setupMap due map already setup");
            return;
        }
        mapSetUp = true;


        removeMarker();

        map.h().i(true);

        enableMyLocation(map);

        map.x(this::onCameraMoveStarted);

        final ArrayList<LatLng> coords;

        // Every point of every zone polygon is collected into coords for the fit-to-bounds
        // fallback. Each polygon is also passed to map.b in an m9.m_2 built from its points and
        // the zone colour.
        if (deliveryZones == null || deliveryZones.isEmpty()) {
            coords = null;
        } else {
            coords = new ArrayList<>();
            for (int i = 0; i < deliveryZones.size(); i++) {
                DeliveryZoneDto zone = deliveryZones.get(i);
                List<List<LatLng>> zonePoints = zone.getPolygons();

                // Zones without polygons add nothing to coords and pass nothing to map.b.
                if (zonePoints == null || zonePoints.isEmpty()) {
                    continue;
                }

                for (List<LatLng> points : zonePoints) {
                    coords.addAll(points);

                    m9.m_2 options = new m9.m_2();
                    options.h(points);
                    options.X0(zone.getColor());
                    options.i1(zone.getColor());
                    map.b(options);
                }
            }
        }

        map.E(this::onMapClicked);

        // The adapter returns null from a. From b it returns a TextView showing the name of the
        // zone findZone matches for the marker position. It returns null instead when no zone
        // matches, the zone is hidden, or the name is empty.
        map.m(new c_2.b_2() {

            @Override
            public View a(m9.h_2 marker) {
                return null;
            }

            @Override
            public View b(m9.h_2 marker) {
                DeliveryZoneDto zone = DeliveryZoneDto.findZone(marker.a(), deliveryZones);

                String name = zone != null && !zone.isHidden() ? zone.name : null;

                TextView v;
                if (TextUtils.isEmpty(name)) {
                    v = null;
                } else {
                    v = new TextView(getContext());
                    v.setTextColor(AddAddressFragment.this.getResources().getColor(R.color.text_black));
                    v.setText(name);
                }

                return v;
            }
        });


        PosLocation location = dependencies.getLocationService().getLastLocation();

        if (address != null) {
            LatLng latLng = address.getLatLng();
            setMarker(latLng);
            moveCameraTo(latLng);

            updateSubmitButton();
        } else if (location != null) {
            moveCameraToLocation(location);

            updateSubmitButton();
        } else if (coords == null || coords.isEmpty()) {
            // With nothing to show, the content is revealed at once. The subscription is kept
            // through addDisposable, and each location it delivers goes to onLocationReceived.
            loader.showContent();
            addDisposable(dependencies.getLocationService().observeLocation(getActivity(), this::onLocationReceived).K());
        } else {
            // map move / zoom to all coordinates of our zone
            zoomToCoordinates(coords);

            if (address != null) {
                LatLng latLng = address.getLatLng();
                setMarker(latLng);
            }

            updateSubmitButton();
        }
    }

    private void onLocationReceived(Location location) {
        // Loads the tenant with getTenant(true) before moving the camera; onTenantLoaded uses only
        // the location.
        Application.getSharedComponent().getTenantRepository().getTenant(true).x(tenantDto -> onTenantLoaded(location, tenantDto), AppLogger::logException);
    }

    private void onAddressGeocoded(Address2 addressModel) {
        address = addressModel;
        // Bad addresses get countryName, which is null if the country lookup has not finished or
        // never ran.
        if (addressModel.isBadAddress()) {
            address.country = countryName;
            addressInput.setHint(R.string.address_label_selectedBadAddress);
        } else {
            addressInput.setHint(R.string.address_label);
        }

        // The watcher is detached around setText so the geocoded text does not reach
        // afterTextChanged, which would null address and remove the marker just placed.
        addressInput.removeTextChangedListener(addressWatcher);

        addressInput.setText(addressModel.fullAddress, false);

        addressInput.addTextChangedListener(addressWatcher);

        updateSubmitButton();
    }

    private static void onGeocodeError(Throwable e) {
        AppLogger.error(TAG, "getNoErrorAddressModel returned error");
    }

    /**
     * Null coordinates are ignored. An existing marker is reused by passing the position to k;
     * otherwise the result of map.a with i_2 options built by q1 is stored.
     */
    private void setMarker(@Nullable LatLng latLng) {
        if (latLng == null) {
            return;
        }

        m9.h_2 m = marker;
        if (m != null) {
            m.k(latLng);
        } else {
            final LatLng coords = latLng;
            i_2 markerOpts =
                    new i_2().q1(coords);

            marker = map.a(markerOpts);
        }
    }

    private void removeMarker() {
        m9.h_2 m = marker;
        if (m != null) {
            m.d();
            marker = null;
        }
    }

    /**
     * Null coordinates are skipped. The update is built from coords and 13 now, but applied only
     * inside the callback passed to F.
     */
    private void moveCameraTo(LatLng coords) {
        if (coords == null) {
            return;
        }

        final k9.a_2 cameraUpdate =
                k9.b_2.c(
                        coords,
                        13);
        map.F(() -> moveCamera(cameraUpdate));
    }


    private void moveCamera(k9.a_2 cameraUpdate) {
        // Exceptions from applying the update are logged and not rethrown, so a failed camera move
        // does not escape the callback.
        try {
            map.i(cameraUpdate);
        } catch (Exception x) {
            AppLogger.logException(x);
        }
    }

    private void zoomToCoordinates(List<LatLng> coords) {
        // LatLngBounds.Builder.build throws when no point was included, so null or empty lists
        // return first.
        if (coords == null || coords.isEmpty()) {
            return;
        }

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : coords) {
            builder.include(latLng);
        }
        final LatLngBounds bounds = builder.build();

        map.F(() -> animateToBounds(bounds));
    }

    private void animateToBounds(LatLngBounds bounds) {
        final k9.a_2 cameraUpdate = k9.b_2.b(bounds, 70);
        map.c(cameraUpdate);
    }

    private void onSuggestionSelected(int position) {
        // AutoCompleteTextView replaces the text before calling this listener, so AddressWatcher
        // has already cleared address and the marker. address is set again only when
        // onPlaceResolved runs.
        addressInput.setSelection(placeAdapter.getPrimaryTextLength());

        final AutocompletePrediction item = placeAdapter.getItem(position);
        final AutocompleteSessionToken token = placeAdapter.refreshSessionToken();

        if (item != null) {
            PlacesClient2.fetchAddress(item.getPlaceId(), token).x(this::onPlaceResolved, this::onPlaceError);
        } else {
            AppLogger.error(TAG, "clicked item is null");
        }
    }

    private void onPlaceError(Throwable throwable) {
        // Fetch results can arrive after the view is gone; the isViewCreated check keeps the error
        // dialog from being shown then.
        if (!isViewCreated()) {
            return;
        }
        showDialog(ApiHelper.showErrorDialogForFragment(throwable, this));
        AppLogger.error(TAG, throwable.getLocalizedMessage());
    }

    private void onPlaceResolved(Address2 addressModel) {
        // A late result after the view is destroyed is dropped, along with its marker and camera
        // updates.
        if (!isViewCreated()) {
            return;
        }
        address = addressModel;

        setMarker(addressModel.getLatLng());

        moveCameraTo(address.getLatLng());

        updateSubmitButton();
    }

    private void moveCameraToLocation(PosLocation location) {
        if (getView() == null) {
            return;
        }

        LatLng fine = new LatLng(location.getLatitude(), location.getLongitude());

        moveCameraTo(fine);
    }

    private void onCameraMoveStarted(int reason) {
        // The reason argument is ignored. The first camera move after setup posts showMapContent
        // to the main handler with a 100 ms delay, and hideScheduled blocks further posts.
        if (hideScheduled) {
            return;
        }
        hideScheduled = true;
        Application.mainHandler.postDelayed(this::showMapContent, 100);
    }

    private void showMapContent() {
        if (!isViewCreated()) {
            return;
        }
        loader.showContent();

    }

    private void onTenantLoaded(Location location, TenantFullDto tenantDto) {
        PosLocation posLocation = new PosLocation(location);
        moveCameraToLocation(posLocation);
    }

    private void enableMyLocation(c_2 map) {
        if (map == null) {
            return;
        }

        // Returns early only when neither fine nor coarse location is granted; either one is
        // enough.
        if (androidx.core.content.a_2.a(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
                && androidx.core.content.a_2.a(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            return;
        }

        map.t(true);
        map.h().d(true);
    }

    private void onMapClicked(LatLng latLng) {
        // With the watcher detached, the text and address are cleared, the loading hint is shown,
        // the marker moves to the tap, and submitting is disabled until onAddressGeocoded restores
        // an address. The watcher comes back in onAddressGeocoded or the next onResume.
        addressInput.removeTextChangedListener(addressWatcher);

        addressInput.setHint(R.string.geocoder_loading_hint);
        addressInput.setText("");
        address = null;

        setMarker(latLng);
        updateSubmitButton();

        ReverseGeocoder.reverseGeocode(latLng.latitude, latLng.longitude)
                .O(this::onAddressGeocoded, AddAddressFragment::onGeocodeError);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On Done with the dropdown open, the first row is selected and committed through
        // onCommitCompletion, and returning true consumes the action. In every other case false
        // lets the default handling run.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (addressInput.isPopupShowing()) {
                addressInput.setListSelection(0);
                addressInput.onCommitCompletion(new CompletionInfo(0, 0, null));
                hideKeyboard();
                return true;
            }
        }
        return false;
    }

    /**
     * There are three outcomes. A missing or incomplete address gives the select-building label,
     * disabled. A complete address for which findZone returns null, checked only when zones exist,
     * gives delivery_zone_error, disabled. Anything else gives proceed, or the bad-address proceed
     * label, enabled. The host's submit action is submitAddress only when enabled, null otherwise.
     */
    private void updateSubmitButton() {
        if (getView() == null || getActivity() == null) {
            return;
        }

        int bottomButtonLabelResId;
        boolean submitAllowed;

        if (address != null && address.isComplete()) {
            if (deliveryZones != null && !deliveryZones.isEmpty() && DeliveryZoneDto.findZone(address.getLatLng(), deliveryZones) == null) {
                bottomButtonLabelResId = R.string.delivery_zone_error;
                submitAllowed = false;
            } else {
                bottomButtonLabelResId = address.isBadAddress()
                        ? R.string.address_label_proceedBadAddress
                        : R.string.proceed;
                submitAllowed = true;
            }
        } else {
            bottomButtonLabelResId = R.string.address_title_selectBuilding;
            submitAllowed = false;
        }

        getHostActivity().setSubmitAction(submitAllowed ? this::submitAddress : null);

        saveButton.setText(bottomButtonLabelResId);

        saveButton.setEnabled(submitAllowed);
    }

    private void submitAddress() {
        // Rechecks the view, activity and address completeness, since the host's submit action can
        // call this as well as the button.
        if (getView() == null || getActivity() == null) {
            return;
        }

        if (address == null || !address.isComplete()) {
            Toasts.showToast(getContext(), getString(R.string.didnt_provide_address));
            return;
        }

        // When editing, the new Address2 combines initialAddress's id with the chosen address;
        // otherwise the chosen address is passed on as it is.
        Address2 fullAddress = initialAddress == null
                ? address
                : new Address2(initialAddress.getId(), address);

        getHostActivity().showAddressFragment(fullAddress);
    }

    /**
     * Any text change, even one typed character, discards the selected address and marker, so the
     * user must pick a suggestion or tap the map again before submitting.
     */
    private class AddressWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            address = null;
            removeMarker();
            updateSubmitButton();
        }
    }
}
