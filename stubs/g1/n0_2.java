package g1;

/** Stands in for androidx.compose.ui.graphics.AndroidImageBitmap_androidKt; `c` hands asImageBitmap on to it. */
public final class n0_2 {
    private n0_2() {
    }

    /** asImageBitmap */
    public static t3_2 c(android.graphics.Bitmap bitmap) {
        return new t3_2(androidx.compose.ui.graphics.AndroidImageBitmap_androidKt.asImageBitmap(bitmap));
    }
}
