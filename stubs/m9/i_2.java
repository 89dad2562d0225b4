package m9;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stands in for com.google.android.gms.maps.model.MarkerOptions under the minified name m9.i_2. It
 * is that class: q1 position, t1 title, l1 icon.
 */
public class i_2 extends MarkerOptions {

    /** position */
    public i_2 q1(LatLng position) {
        position(position);
        return this;
    }

    /** title */
    public i_2 t1(String title) {
        title(title);
        return this;
    }

    /** icon */
    public i_2 l1(BitmapDescriptor icon) {
        icon(icon);
        return this;
    }
}
