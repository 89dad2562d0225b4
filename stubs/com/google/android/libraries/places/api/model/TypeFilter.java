package com.google.android.libraries.places.api.model;

/**
 * Stand-in for Google Places' TypeFilter (Places SDK not served here). The stand-in's places are
 * all addresses, so the filter is only kept.
 */
public enum TypeFilter {
    ADDRESS,
    CITIES,
    ESTABLISHMENT,
    GEOCODE,
    REGIONS
}
