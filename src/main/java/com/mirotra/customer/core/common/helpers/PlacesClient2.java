/*
 * Connects an address text field to Google Places. The constructor puts an autocomplete adapter on
 * the field, and picking a suggestion fetches that place's details and hands them to the listener
 * as an Address2. One lazily created PlacesClient is shared by the adapter and every fetch.
 * fetchPlace turns the client's success and failure callbacks into the f_2 built by f_2.create,
 * and fetchAddress copies the requested fields of the place into an Address2.
 */
package com.mirotra.customer.core.common.helpers;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.profile.adapters.PlaceAutocompleteAdapter;

import java.util.Arrays;
import java.util.List;

import reactive.ValueEmitter;
import um.f_2;

/**
 * Address search through Google Places: the text field suggests places as the user types, and a
 * picked suggestion is looked up and handed to the listener as an address.
 */
public class PlacesClient2 {

    public interface AddressListener {
        void onAddressChanged(Address2 address);
    }

    /**
     * Shared across instances, created on first use by getPlacesClient and guarded by that
     * method's class lock.
     */
    private static PlacesClient client;

    private final ClearableAutoCompleteTextView textView;

    public PlacesClient2(AddressListener listener, ClearableAutoCompleteTextView textView) {
        this.textView = textView;
        PlaceAutocompleteAdapter adapter = new PlaceAutocompleteAdapter(textView.getContext(), getPlacesClient());
        textView.setAdapter(adapter);
        // A null item at the clicked position is ignored. Otherwise the fetch uses the session
        // token returned by adapter.refreshSessionToken(); its address goes to the listener, and
        // any error is only logged.
        textView.setOnItemClickListener((parent, view, position, id) -> {
            AutocompletePrediction item = adapter.getItem(position);
            if (item != null) {
                fetchAddress(item.getPlaceId(), adapter.refreshSessionToken())
                        .x(address -> listener.onAddressChanged((Address2) address), error -> AppLogger.logException((Throwable) error));
            }
        });
    }

    public void setAddress(Address2 address) {
        // setText with filter=false fills the field without filtering the adapter, so no
        // suggestion list pops up. A null address clears the field.
        textView.setText(address != null ? address.fullAddress : null, false);
    }

    public static synchronized PlacesClient getPlacesClient() {
        if (client == null) {
            // Places must be initialized with the API key before createClient. The isInitialized
            // check avoids a second initialization.
            if (!Places.isInitialized()) {
                Places.initialize(Application.getContext(), Application.getInstance().getGeoApiKey());
            }
            client = Places.createClient(Application.getContext());
        }
        return client;
    }

    public static f_2<Place> fetchPlace(String placeId, List<Place.Field> fields, AutocompleteSessionToken token) {
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, fields).setSessionToken(token).build();
        // The request is built up front. The success listener emits the response's place, and the
        // failure listener passes the exception to the emitter's onError.
        return f_2.create(emitter -> getPlacesClient().fetchPlace(request)
                .addOnSuccessListener(response -> ((ValueEmitter<Place>) emitter).onSuccess(response.getPlace()))
                .addOnFailureListener(emitter::onError));
    }

    /** The place as an address: its text, coordinates, country, city and street line. */
    public static f_2<Address2> fetchAddress(String placeId, AutocompleteSessionToken token) {
        List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS);
        return fetchPlace(placeId, fields, token).o(place -> {
            Address2 address = new Address2(new PosLocation(place.getLatLng()));
            address.fullAddress = place.getAddress();
            // addressLine gets the same full text as fullAddress; none of the components fills a
            // street line.
            address.addressLine = place.getAddress();
            if (place.getAddressComponents() != null) {
                for (AddressComponent component : place.getAddressComponents().asList()) {
                    // The types are checked as else-if, so a component tagged with several of
                    // these types sets only the first matching field. A later component of the
                    // same type overwrites an earlier one.
                    if (component.getTypes().contains("country")) {
                        address.country = component.getName();
                    } else if (component.getTypes().contains("locality")) {
                        address.city = component.getName();
                    } else if (component.getTypes().contains("postal_code")) {
                        address.zip = component.getName();
                    }
                }
            }
            return address;
        });
    }
}
