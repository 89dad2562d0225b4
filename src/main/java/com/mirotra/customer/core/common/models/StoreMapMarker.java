/*
 * Holds a fixed set of values for one store pin: the point, the icon object handed over as is, the
 * texts for the store's card and the store id. Everything is set once in the constructor and read
 * through getters, so a changed store needs a new marker.
 */
package com.mirotra.customer.core.common.models;

/**
 * A store's pin on a map: where it is, the pin image (the map SDK's image provider) and what its
 * card shows.
 */
public class StoreMapMarker {

    private final double latitude;
    private final double longitude;
    /**
     * Kept as Object, so this class imports no map SDK type.
     */
    private final Object icon;
    private final String name;
    private final String storeId;
    private final String description;
    private final String address;

    public StoreMapMarker(double latitude, double longitude, Object icon, String name, String storeId,
                          String description, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.icon = icon;
        this.name = name;
        this.storeId = storeId;
        this.description = description;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Object getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }
}
