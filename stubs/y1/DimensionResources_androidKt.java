package y1;

/**
 * Stands in for androidx.compose.ui.res.PrimitiveResources_androidKt under the name the decompiled code
 * gives it (no DimensionResources_androidKt exists): hands dimensionResource on to y1.f_2.
 */
public final class DimensionResources_androidKt {
    private DimensionResources_androidKt() {
    }

    /** dimensionResource(id): the Dp as its float */
    public static float dimensionResource(int id, androidx.compose.runtime.Composer composer, int changed) {
        return f_2.a(id, composer, changed);
    }
}
