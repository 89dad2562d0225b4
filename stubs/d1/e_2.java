package d1;

/** Stands in for androidx.compose.ui.draw.ClipKt; hands clip on to it. */
public final class e_2 {
    private e_2() {
    }

    /** clip */
    public static androidx.compose.ui.d_2 a(androidx.compose.ui.d_2 modifier, androidx.compose.ui.graphics.Shape shape) {
        return new androidx.compose.ui.d_2(androidx.compose.ui.draw.ClipKt.clip(modifier.m, shape));
    }
}
