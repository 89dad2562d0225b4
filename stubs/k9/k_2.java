package k9;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Stands in for com.google.android.gms.maps.SupportMapFragment under the minified name k9.k_2. It is
 * that fragment; w2(callback) is getMapAsync.
 */
public class k_2 extends SupportMapFragment {

    /** getMapAsync */
    public void w2(g_2 callback) {
        getMapAsync(callback);
    }
}
