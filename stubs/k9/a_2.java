package k9;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stands in for com.google.android.gms.maps.CameraUpdate (a final class) under the minified name
 * k9.a_2: what k9.b_2 made it from (a target and zoom, or bounds and padding), for k9.c_2 to apply.
 */
public final class a_2 {

    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    a_2(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
