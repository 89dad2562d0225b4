package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

/**
 * Stand-in for Yandex MapKit's VisibleRegion (com.yandex.mapkit.map.VisibleRegion): the four
 * corners of what the map view shows, worked out by the stand-in Map from its camera and size.
 */
public class VisibleRegion {
    private final Point topLeft;
    private final Point topRight;
    private final Point bottomLeft;
    private final Point bottomRight;

    public VisibleRegion(Point topLeft, Point topRight, Point bottomLeft, Point bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    public Point getTopLeft() {
        return topLeft;
    }

    public Point getTopRight() {
        return topRight;
    }

    public Point getBottomLeft() {
        return bottomLeft;
    }

    public Point getBottomRight() {
        return bottomRight;
    }
}
