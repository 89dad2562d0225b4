package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Google Places' PlacesClient (Places SDK not served here). It answers from the
 * places the backend stand-in handed to Places.setPlaceSource: autocomplete finds the places whose
 * name and address contain every word of the query (those inside the location bias first, at most
 * five, limited to the request's country where a place names its country), fetchPlace finds a place
 * by id. The tasks are already complete when returned, as play-services Tasks.
 */
public class PlacesClient {
    private static final int MAX_PREDICTIONS = 5;

    PlacesClient() {
    }

    /** Stand-in only: made by Places.createClient. */
    public static PlacesClient create() {
        return new PlacesClient();
    }

    /**
     * Matching is a local substring test on name and address, capped at five results; the type
     * filter and session token are ignored in this stub, where Places would query its service.
     */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() != null ? request.getQuery().trim() : "";
        String[] words = query.toLowerCase(Locale.ROOT).split("[\\s,]+");
        List<AutocompletePrediction> inside = new ArrayList<>();
        List<AutocompletePrediction> outside = new ArrayList<>();
        for (Place place : Places.knownPlaces()) {
            String text = ((place.getName() != null ? place.getName() : "") + " "
                    + (place.getAddress() != null ? place.getAddress() : "")).toLowerCase(Locale.ROOT);
            boolean matches = !query.isEmpty();
            for (String word : words) {
                matches &= text.contains(word);
            }
            if (!matches || !inCountry(place, request.getCountry())) {
                continue;
            }
            boolean biased = request.getLocationBias() instanceof RectangularBounds
                    && within((RectangularBounds) request.getLocationBias(), place.getLatLng());
            (biased ? inside : outside).add(AutocompletePrediction.of(place, query));
        }
        inside.addAll(outside);
        List<AutocompletePrediction> found = inside.size() > MAX_PREDICTIONS ? inside.subList(0, MAX_PREDICTIONS) : inside;
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(new ArrayList<>(found)));
    }

    /**
     * The requested fields are ignored and the whole Place comes back, while Places fills only the
     * fields asked for; an unknown id fails here with IllegalArgumentException, where Places fails
     * with an ApiException.
     */
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : Places.knownPlaces()) {
            if (place.getId() != null && place.getId().equals(request.getPlaceId())) {
                return Tasks.forResult(FetchPlaceResponse.newInstance(place));
            }
        }
        return Tasks.forException(new IllegalArgumentException("NOT_FOUND: no place " + request.getPlaceId()));
    }

    private static boolean inCountry(Place place, String country) {
        if (country == null || place.getAddressComponents() == null) {
            return true;
        }
        for (AddressComponent component : place.getAddressComponents().asList()) {
            if (component.getTypes() != null && component.getTypes().contains("country")) {
                return country.equalsIgnoreCase(component.getShortName()) || country.equalsIgnoreCase(component.getName());
            }
        }
        return true;
    }

    private static boolean within(RectangularBounds bounds, LatLng point) {
        return point != null
                && point.latitude >= bounds.getSouthwest().latitude && point.latitude <= bounds.getNortheast().latitude
                && point.longitude >= bounds.getSouthwest().longitude && point.longitude <= bounds.getNortheast().longitude;
    }
}
