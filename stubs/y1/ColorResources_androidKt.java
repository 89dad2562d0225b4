package y1;

/**
 * Stands in for androidx.compose.ui.res.ColorResources_androidKt under the real-looking name the
 * decompiled code gives it (colorResource is mangled colorResource-WaAFU9c): hands on to y1.b_2.
 */
public final class ColorResources_androidKt {
    private ColorResources_androidKt() {
    }

    /** colorResource(id): the Color as its long */
    public static long colorResource(int id, androidx.compose.runtime.Composer composer, int changed) {
        return b_2.a(id, composer, changed);
    }
}
