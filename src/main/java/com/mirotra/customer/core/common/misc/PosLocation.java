/*
 * A mutable coordinate pair with an optional address. It is built from raw degrees, a LatLng or an
 * Android Location, and converts back to either.
 */
package com.mirotra.customer.core.common.misc;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/** A point the user picked or the device reported, with an optional address text. */
public class PosLocation {

    public double latitude;
    public double longitude;
    public String addressDescription;

    public PosLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public PosLocation(LatLng latLng) {
        this(latLng.latitude, latLng.longitude);
    }

    public PosLocation(Location location) {
        this(location.getLatitude(), location.getLongitude());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 0,0 stands for "no coordinates" (an address typed without a map point). */
    public boolean hasCoordinates() {
        // False only when both are exactly zero; a point at latitude 0 with a non-zero longitude
        // still counts.
        return latitude != 0 || longitude != 0;
    }

    public LatLng getLocation() {
        // Returns null for 0,0, so callers must check before placing it on a map.
        return hasCoordinates() ? new LatLng(latitude, longitude) : null;
    }

    public Location toLocation() {
        // Always builds a Location, even for 0,0, with the provider name "pos" and only latitude
        // and longitude set.
        Location location = new Location("pos");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
