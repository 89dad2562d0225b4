package y1;

/** Stands in for androidx.compose.ui.res.PrimitiveResources_androidKt; `a` hands dimensionResource (a Dp as its float) on to it. */
public final class f_2 {
    private f_2() {
    }

    /** dimensionResource */
    public static float a(int id, androidx.compose.runtime.Composer composer, int changed) {
        return androidx.compose.ui.res.PrimitiveResources_androidKt.dimensionResource(id, composer, changed);
    }
}
