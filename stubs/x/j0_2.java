package x;

/** Stands in for androidx.compose.foundation.layout.RowKt; hands rowMeasurePolicy on to it. */
public final class j0_2 {
    private j0_2() {
    }

    /** rowMeasurePolicy */
    public static t1.d0_2 a(c_2.e_2 arrangement, a1.b_2.c_2 alignment, androidx.compose.runtime.Composer composer, int changed) {
        // Returns the MeasurePolicy wrapped in t1.d0_2, not bare.
        return new t1.d0_2(androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(
                (androidx.compose.foundation.layout.Arrangement.Horizontal) arrangement.getR(),
                (androidx.compose.ui.Alignment.Vertical) alignment.r, composer, changed));
    }
}
