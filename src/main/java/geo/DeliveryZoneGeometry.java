/*
 * Both public methods first reduce all zone rings to one bounding box with box(), then derive
 * their result from it. getCenter takes the midpoint of the box, and getZoom picks a zoom level
 * from the box's larger side. Without any point, getCenter returns null and getZoom returns
 * DEFAULT_ZOOM.
 */
package geo;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;

import java.util.List;

/**
 * Frames delivery zones on a map: the centre of the box around all their points, and the zoom
 * level at which that box fits a phone screen.
 */
public final class DeliveryZoneGeometry {
    /** Zoom when there is nothing to frame. */
    static final float DEFAULT_ZOOM = 12f;
    /** Longitude span (degrees) a screen shows at zoom 0. */
    private static final double WORLD_SPAN = 360;

    private DeliveryZoneGeometry() {
    }

    public static Location getCenter(List<? extends CompactDeliveryZoneDto> zones) {
        double[] box = box(zones);
        if (box == null) {
            return null;
        }
        // Takes the midpoint of each side in degrees: latitudes 10 to 12 and longitudes 20 to 24
        // give 11, 22.
        return LocationUtils.toLocation((box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
    }

    public static float getZoom(List<? extends CompactDeliveryZoneDto> zones) {
        double[] box = box(zones);
        if (box == null) {
            return DEFAULT_ZOOM;
        }
        // Uses the larger of the latitude and longitude spans. For example, a span of 0.1 gives
        // log2(3600), about 11.8, which floors to 11 and minus 1 gives 10; a span of 360 gives -1,
        // which the max raises to 1. A single point has span 0 and returns DEFAULT_ZOOM.
        double span = Math.max(box[2] - box[0], box[3] - box[1]);
        if (span <= 0) {
            return DEFAULT_ZOOM;
        }
        // Each zoom level halves the span; one level less leaves a margin around the zones.
        return (float) Math.max(1, Math.floor(Math.log(WORLD_SPAN / span) / Math.log(2)) - 1);
    }

    /** {minLat, minLng, maxLat, maxLng}, or null without points. */
    private static double[] box(List<? extends CompactDeliveryZoneDto> zones) {
        // Starts as null, so zones with null rings or rings without points add nothing; the box
        // stays null unless some point is seen.
        double[] box = null;
        if (zones == null) {
            return null;
        }
        for (CompactDeliveryZoneDto zone : zones) {
            List<List<LatLng>> rings = zone.getCoordinates();
            if (rings == null) {
                continue;
            }
            for (List<LatLng> ring : rings) {
                for (LatLng point : ring) {
                    if (box == null) {
                        // The first point seeds all four bounds; the min and max lines below leave
                        // it as it is and widen the box for each later point.
                        box = new double[] {point.latitude, point.longitude, point.latitude, point.longitude};
                    }
                    box[0] = Math.min(box[0], point.latitude);
                    box[1] = Math.min(box[1], point.longitude);
                    box[2] = Math.max(box[2], point.latitude);
                    box[3] = Math.max(box[3], point.longitude);
                }
            }
        }
        return box;
    }
}
