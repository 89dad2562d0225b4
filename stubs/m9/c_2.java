package m9;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;

/**
 * Stands in for com.google.android.gms.maps.model.BitmapDescriptorFactory under the minified name
 * m9.c_2: a(bitmap) is fromBitmap. The real factory needs Google Play services; this descriptor
 * wraps the bitmap itself, which the stand-in map (k9.c_2) draws.
 */
public final class c_2 {

    private c_2() {
    }

    /** fromBitmap */
    public static BitmapDescriptor a(Bitmap bitmap) {
        return new BitmapDescriptor(ObjectWrapper.wrap(bitmap));
    }
}
