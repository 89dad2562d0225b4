package androidx.core.content;

import android.content.Context;

/**
 * Stands in for androidx.core.content.ContextCompat under the minified name a_2: a(...) is
 * checkSelfPermission.
 */
public final class a_2 {

    private a_2() {
    }

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
