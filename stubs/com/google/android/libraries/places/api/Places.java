/*
 * In this stub initialize ignores the context and keeps only the key, and clients answer from the
 * setPlaceSource places rather than from Google's service.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for Google Places' entry point (com.google.android.libraries.places.api.Places), which
 * no registry here serves (places 3.5.0, 3.3.0, 2.7.0 tried). initialize keeps the key,
 * createClient gives a stand-in PlacesClient. One stand-in hook: setPlaceSource, through which the
 * backend stand-in supplies the places that autocomplete and fetchPlace answer from.
 */
public final class Places {
    private static String apiKey;
    private static Supplier<List<Place>> placeSource;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return PlacesClient.create();
    }

    /** Stand-in hook: where the known places come from (null: none). */
    public static void setPlaceSource(Supplier<List<Place>> source) {
        placeSource = source;
    }

    /** Stand-in only: the places the source supplies now. */
    public static List<Place> knownPlaces() {
        List<Place> places = placeSource != null ? placeSource.get() : null;
        return places != null ? places : Collections.emptyList();
    }
}
