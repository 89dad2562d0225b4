/*
 * Holds a place id, a field list and a session token; newInstance leaves the token null, and the
 * builder carries an optional token into build.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

/**
 * Stand-in for Google Places' FetchPlaceRequest (Places SDK not served here): a place id, the
 * fields wanted and the session token.
 */
public final class FetchPlaceRequest {
    private final String placeId;
    private final List<Place.Field> placeFields;
    private final AutocompleteSessionToken sessionToken;

    private FetchPlaceRequest(String placeId, List<Place.Field> placeFields, AutocompleteSessionToken sessionToken) {
        this.placeId = placeId;
        this.placeFields = placeFields;
        this.sessionToken = sessionToken;
    }

    public static FetchPlaceRequest newInstance(String placeId, List<Place.Field> placeFields) {
        return new FetchPlaceRequest(placeId, placeFields, null);
    }

    public static Builder builder(String placeId, List<Place.Field> placeFields) {
        return new Builder(placeId, placeFields);
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<Place.Field> getPlaceFields() {
        return placeFields;
    }

    public AutocompleteSessionToken getSessionToken() {
        return sessionToken;
    }

    public static final class Builder {
        private final String placeId;
        private final List<Place.Field> placeFields;
        private AutocompleteSessionToken sessionToken;

        private Builder(String placeId, List<Place.Field> placeFields) {
            this.placeId = placeId;
            this.placeFields = placeFields;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public FetchPlaceRequest build() {
            return new FetchPlaceRequest(placeId, placeFields, sessionToken);
        }
    }
}
