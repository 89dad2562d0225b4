package m9;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Stands in for com.google.android.gms.maps.model.BitmapDescriptorFactory under the minified name
 * m9.c_2: a(bitmap) is fromBitmap.
 */
public final class c_2 {

    private c_2() {
    }

    /** fromBitmap */
    public static BitmapDescriptor a(Bitmap bitmap) {
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
