package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.TypeFilter;

/**
 * Stand-in for Google Places' FindAutocompletePredictionsRequest (Places SDK not served here):
 * query, country, location bias, type filter and session token.
 */
public final class FindAutocompletePredictionsRequest {
    private final Builder builder;

    private FindAutocompletePredictionsRequest(Builder builder) {
        // Because the request holds the builder itself, setters called after build still change
        // this request; the SDK's built requests are fixed.
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return builder.query;
    }

    public String getCountry() {
        return builder.country;
    }

    public LocationBias getLocationBias() {
        return builder.locationBias;
    }

    public TypeFilter getTypeFilter() {
        return builder.typeFilter;
    }

    public AutocompleteSessionToken getSessionToken() {
        return builder.sessionToken;
    }

    public static final class Builder {
        private String query;
        private String country;
        private LocationBias locationBias;
        private TypeFilter typeFilter;
        private AutocompleteSessionToken sessionToken;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setLocationBias(LocationBias locationBias) {
            this.locationBias = locationBias;
            return this;
        }

        public Builder setTypeFilter(TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
