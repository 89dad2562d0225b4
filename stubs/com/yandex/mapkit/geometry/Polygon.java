/*
 * contains is true only inside the outer ring and in no hole; the hole list is copied.
 */
package com.yandex.mapkit.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Yandex MapKit's Polygon (com.yandex.mapkit.geometry.Polygon): an outer ring and
 * its holes.
 */
public class Polygon {
    private final LinearRing outerRing;
    private final List<LinearRing> innerRings;

    public Polygon(LinearRing outerRing, List<LinearRing> innerRings) {
        this.outerRing = outerRing;
        this.innerRings = new ArrayList<>(innerRings);
    }

    public LinearRing getOuterRing() {
        return outerRing;
    }

    public List<LinearRing> getInnerRings() {
        return innerRings;
    }

    public boolean contains(Point p) {
        if (!outerRing.contains(p)) {
            return false;
        }
        for (LinearRing hole : innerRings) {
            if (hole.contains(p)) {
                return false;
            }
        }
        return true;
    }
}
