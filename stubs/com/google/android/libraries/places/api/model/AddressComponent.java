package com.google.android.libraries.places.api.model;

import java.util.List;

/**
 * Stand-in for Google Places' AddressComponent (Places SDK not served here): one part of an
 * address with its Places types (e.g. "route", "street_number", "locality", "country").
 */
public final class AddressComponent {
    private final String name;
    private final String shortName;
    private final List<String> types;

    private AddressComponent(String name, String shortName, List<String> types) {
        this.name = name;
        this.shortName = shortName;
        this.types = types;
    }

    public static AddressComponent newInstance(String name, String shortName, List<String> types) {
        return new AddressComponent(name, shortName, types);
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }
}
