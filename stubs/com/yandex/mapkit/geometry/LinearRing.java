package com.yandex.mapkit.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Yandex MapKit's LinearRing (com.yandex.mapkit.geometry.LinearRing): a closed
 * outline given by its points.
 */
public class LinearRing {
    private final List<Point> points;

    public LinearRing(List<Point> points) {
        this.points = new ArrayList<>(points);
    }

    public List<Point> getPoints() {
        return points;
    }

    /** Even-odd test of whether the point lies inside this ring (in latitude/longitude). */
    public boolean contains(Point p) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            Point a = points.get(i);
            Point b = points.get(j);
            if ((a.getLatitude() > p.getLatitude()) != (b.getLatitude() > p.getLatitude())
                    && p.getLongitude() < (b.getLongitude() - a.getLongitude()) * (p.getLatitude() - a.getLatitude())
                    / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                inside = !inside;
            }
        }
        return inside;
    }
}
