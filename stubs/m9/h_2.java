package m9;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stands in for com.google.android.gms.maps.model.Marker under the minified name m9.h_2 (package m9
 * = com.google.android.gms.maps.model): a marker on the stand-in map k9.c_2, which made it from its
 * options. a() getPosition, d() remove, i setIcon, k setPosition.
 */
public final class h_2 {

    private final k9.c_2 map;
    private LatLng position;
    private BitmapDescriptor icon;
    public final String title;

    public h_2(k9.c_2 map, i_2 options) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
    }

    /** getPosition */
    public LatLng a() {
        return position;
    }

    /** remove */
    public void d() {
        map.removeMarker(this);
    }

    /** setIcon */
    public void i(BitmapDescriptor icon) {
        this.icon = icon;
        map.view.invalidate();
    }

    /** setPosition */
    public void k(LatLng position) {
        this.position = position;
        map.view.invalidate();
    }

    /** Stand-in only: the icon given, or null for the default marker. */
    public BitmapDescriptor icon() {
        return icon;
    }
}
