package k9;

import com.google.android.gms.maps.CameraUpdate;

/**
 * Stands in for com.google.android.gms.maps.CameraUpdate (a final class) under the minified name
 * k9.a_2: it holds the real update, made by k9.b_2 and handed to k9.c_2.
 */
public final class a_2 {

    final CameraUpdate update;

    a_2(CameraUpdate update) {
        this.update = update;
    }
}
