package k9;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Stands in for com.google.android.gms.maps.OnMapReadyCallback (Play services Maps 19.0.0) under the
 * minified name k9.g_2 (package k9 = com.google.android.gms.maps), whose onMapReady is minified to
 * T0. It is an OnMapReadyCallback: onMapReady hands the map on to T0 as a k9.c_2.
 */
public interface g_2 extends OnMapReadyCallback {

    void T0(c_2 map);

    @Override
    default void onMapReady(GoogleMap map) {
        T0(new c_2(map));
    }
}
