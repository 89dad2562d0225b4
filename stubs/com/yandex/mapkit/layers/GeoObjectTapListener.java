package com.yandex.mapkit.layers;

/**
 * Stand-in for Yandex MapKit's GeoObjectTapListener: taps on geo objects of the base map (in the
 * stand-in: a point geo object at the tapped place). True consumes the tap.
 */
public interface GeoObjectTapListener {
    boolean onObjectTap(GeoObjectTapEvent event);
}
