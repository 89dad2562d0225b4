package k9;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stands in for com.google.android.gms.maps.CameraUpdateFactory under the minified name k9.b_2:
 * c is newLatLngZoom, b is newLatLngBounds(bounds, padding). The updates are k9.a_2, which the
 * stand-in map k9.c_2 applies.
 */
public final class b_2 {

    private b_2() {
    }

    /** newLatLngBounds */
    public static a_2 b(LatLngBounds bounds, int padding) {
        return new a_2(null, 0f, bounds, padding);
    }

    /** newLatLngZoom */
    public static a_2 c(LatLng latLng, float zoom) {
        return new a_2(latLng, zoom, null, 0);
    }
}
