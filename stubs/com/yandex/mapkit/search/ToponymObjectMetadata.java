package com.yandex.mapkit.search;

import com.yandex.mapkit.geometry.Point;

/**
 * Stand-in for Yandex MapKit's ToponymObjectMetadata: the address of a found place.
 */
public class ToponymObjectMetadata {
    private final Address address;
    private final Point balloonPoint;

    public ToponymObjectMetadata(Address address, Point balloonPoint) {
        this.address = address;
        this.balloonPoint = balloonPoint;
    }

    public Address getAddress() {
        return address;
    }

    public Point getBalloonPoint() {
        return balloonPoint;
    }
}
