package y1;

/** Stands in for androidx.compose.ui.res.ColorResources_androidKt; `a` hands colorResource on to it. */
public final class b_2 {
    private b_2() {
    }

    /** colorResource */
    public static long a(int id, androidx.compose.runtime.Composer composer, int changed) {
        return androidx.compose.ui.res.ColorResources_androidKt.colorResource(id, composer, changed);
    }
}
