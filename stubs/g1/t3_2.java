package g1;

/** Stands in for androidx.compose.ui.graphics.ImageBitmap: holds the real image. */
public final class t3_2 {
    public final androidx.compose.ui.graphics.ImageBitmap r;

    public t3_2(androidx.compose.ui.graphics.ImageBitmap r) {
        this.r = r;
    }
}
