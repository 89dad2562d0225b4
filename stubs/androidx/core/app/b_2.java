package androidx.core.app;

import android.app.Activity;

/**
 * Stands in for androidx.core.app.ActivityCompat under the minified name b_2: v(...) is
 * requestPermissions.
 */
public final class b_2 {

    private b_2() {
    }

    /** requestPermissions */
    public static void v(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
