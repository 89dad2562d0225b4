package x;

/** Stands in for androidx.compose.foundation.layout.ColumnKt; hands columnMeasurePolicy on to it. */
public final class h_2 {
    private h_2() {
    }

    /** columnMeasurePolicy */
    public static t1.d0_2 a(c_2.m_2 arrangement, a1.b_2.b_3 alignment, androidx.compose.runtime.Composer composer, int changed) {
        // Returns the MeasurePolicy wrapped in t1.d0_2, not bare.
        return new t1.d0_2(androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(
                (androidx.compose.foundation.layout.Arrangement.Vertical) arrangement.getR(),
                (androidx.compose.ui.Alignment.Horizontal) alignment.r, composer, changed));
    }
}
