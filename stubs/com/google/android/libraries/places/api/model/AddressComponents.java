package com.google.android.libraries.places.api.model;

import java.util.List;

/**
 * Stand-in for Google Places' AddressComponents (Places SDK not served here): a place's address
 * parts.
 */
public final class AddressComponents {
    private final List<AddressComponent> components;

    private AddressComponents(List<AddressComponent> components) {
        this.components = components;
    }

    public static AddressComponents newInstance(List<AddressComponent> components) {
        return new AddressComponents(components);
    }

    public List<AddressComponent> asList() {
        return components;
    }
}
