package com.yandex.mapkit.geometry;

/**
 * Stand-in for Yandex MapKit's Point (com.yandex.mapkit.geometry.Point), which no registry here
 * serves: a plain latitude/longitude value.
 */
public class Point {
    private final double latitude;
    private final double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "Point(" + latitude + ", " + longitude + ")";
    }
}
