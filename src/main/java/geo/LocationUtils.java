/*
 * Wraps a latitude and longitude in a platform Location with the provider "map"; time, accuracy
 * and the other fields keep their defaults.
 */
package geo;

import android.location.Location;

/**
 * Builds android.location.Location values for map points.
 */
public final class LocationUtils {
    private LocationUtils() {
    }

    public static Location toLocation(double latitude, double longitude) {
        Location location = new Location("map");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
