package com.google.android.libraries.places.api.model;

import java.util.UUID;

/**
 * Stand-in for Google Places' AutocompleteSessionToken (Places SDK not served here): a random
 * session id grouping autocomplete queries and the place fetch that ends them.
 */
public final class AutocompleteSessionToken {
    private final String id;

    private AutocompleteSessionToken(String id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return id;
    }
}
