/*
 * Holds a zone's rings as raw [latitude, longitude] number pairs and answers which zone covers a
 * map point. findZone converts each zone's rings to LatLng again on every call through
 * toLatLngRings and tests them in list order with contains, so the earliest zone wins where zones
 * overlap.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A delivery zone: a name, a colour (ARGB) and one or more rings of [latitude, longitude] points.
 */
public class DeliveryZoneDto {
    public String id;
    public String name;
    public int color;
    public boolean hidden;
    public List<List<List<Double>>> polygons;

    public int getColor() {
        return color;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Builds new lists on every call; null polygons give an empty list, so findZone skips such a
     * zone.
     */
    public List<List<LatLng>> getPolygons() {
        return toLatLngRings(polygons);
    }

    public List<List<LatLng>> getRings() {
        return getPolygons();
    }

    /** The first zone of the list with a ring that holds the point, or null. */
    public static DeliveryZoneDto findZone(LatLng point, List<DeliveryZoneDto> zones) {
        if (point == null || zones == null) {
            return null;
        }
        for (DeliveryZoneDto zone : zones) {
            for (List<LatLng> ring : zone.getPolygons()) {
                if (contains(ring, point)) {
                    return zone;
                }
            }
        }
        return null;
    }

    static List<List<LatLng>> toLatLngRings(List<List<List<Double>>> rings) {
        List<List<LatLng>> result = new ArrayList<>();
        if (rings == null) {
            return result;
        }
        for (List<List<Double>> ring : rings) {
            List<LatLng> points = new ArrayList<>();
            for (List<Double> point : ring) {
                // Index 0 is read as latitude and index 1 as longitude; a pair with fewer than two
                // numbers throws IndexOutOfBoundsException.
                points.add(new LatLng(point.get(0), point.get(1)));
            }
            result.add(points);
        }
        return result;
    }

    /** Even-odd rule over the ring's edges. */
    static boolean contains(List<LatLng> ring, LatLng point) {
        boolean inside = false;
        // j trails i by one and starts at the last point, so each pass tests the edge from the
        // previous point and the ring closes without repeating its first point.
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            LatLng a = ring.get(i);
            LatLng b = ring.get(j);
            // An edge counts only if it straddles the point's longitude, and that test also keeps
            // the division from dividing by zero. Example: ring (0,0),(0,10),(10,10),(10,0) and
            // point (5,5): the edges along longitude 0 and 10 don't straddle 5, and of the two
            // that do only the one at latitude 10 lies above 5, so one flip gives inside.
            if ((a.longitude > point.longitude) != (b.longitude > point.longitude)
                    && point.latitude < (b.latitude - a.latitude) * (point.longitude - a.longitude)
                    / (b.longitude - a.longitude) + a.latitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
