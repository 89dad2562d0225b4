package com.yandex.mapkit.search;

import java.util.Map;
import java.util.function.BiFunction;

/**
 * Stand-in for Yandex MapKit's SearchFactory, which no registry here serves. Besides
 * getInstance().createSearchManager(type) it has one stand-in hook: setReverseGeocoder, through
 * which the backend stand-in answers reverse geocoding from its own data.
 */
public class SearchFactory {
    private static final SearchFactory INSTANCE = new SearchFactory();

    static BiFunction<Double, Double, Map<String, String>> reverseGeocoder;

    private SearchFactory() {
    }

    public static SearchFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The type is ignored and every call gives the same manager, unlike MapKit, where ONLINE,
     * OFFLINE and COMBINED search different sources.
     */
    public SearchManager createSearchManager(SearchManagerType type) {
        return new SearchManager();
    }

    /**
     * Stand-in hook: (latitude, longitude) to the address components of the place there, in order
     * from the largest (keys are Address.Component.Kind names such as "COUNTRY", "LOCALITY",
     * "STREET", "HOUSE"; other keys count as OTHER), or null/empty when nothing is known there.
     * Null turns geocoding off (every search answers with no result).
     */
    public static void setReverseGeocoder(BiFunction<Double, Double, Map<String, String>> geocoder) {
        reverseGeocoder = geocoder;
    }
}
