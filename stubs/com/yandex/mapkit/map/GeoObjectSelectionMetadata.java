package com.yandex.mapkit.map;

/**
 * Stand-in for Yandex MapKit's GeoObjectSelectionMetadata: the handle of a tapped geo object that
 * Map.selectGeoObject takes. The stand-in only has point geo objects made at the tap.
 */
public class GeoObjectSelectionMetadata {
    private final String id;

    public GeoObjectSelectionMetadata(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
