package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

/**
 * Stand-in for Yandex MapKit's InputListener: taps that no map object or geo object consumed.
 */
public interface InputListener {
    void onMapTap(Map map, Point point);

    void onMapLongTap(Map map, Point point);
}
