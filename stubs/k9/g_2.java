package k9;

/**
 * Stands in for com.google.android.gms.maps.OnMapReadyCallback (Play services Maps 19.0.0) under the
 * minified name k9.g_2 (package k9 = com.google.android.gms.maps), whose onMapReady is minified to
 * T0. The stand-in map fragment k9.k_2 hands its map (a k9.c_2) to T0.
 */
public interface g_2 {

    void T0(c_2 map);
}
