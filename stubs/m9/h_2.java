package m9;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Stands in for com.google.android.gms.maps.model.Marker under the minified name m9.h_2 (package m9
 * = com.google.android.gms.maps.model). It holds the real marker; equality goes by that marker, so
 * it works as a map key. a() getPosition, d() remove, i setIcon, k setPosition.
 */
public final class h_2 {

    private final Marker marker;

    public h_2(Marker marker) {
        this.marker = marker;
    }

    /** getPosition */
    public LatLng a() {
        return marker.getPosition();
    }

    /** remove */
    public void d() {
        marker.remove();
    }

    /** setIcon */
    public void i(BitmapDescriptor icon) {
        marker.setIcon(icon);
    }

    /** setPosition */
    public void k(LatLng position) {
        marker.setPosition(position);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof h_2 && marker.equals(((h_2) other).marker);
    }

    @Override
    public int hashCode() {
        return marker.hashCode();
    }
}
