package androidx.compose.foundation.layout;

/** Stands in for androidx.compose.foundation.layout.BoxKt; hands rememberBoxMeasurePolicy on to it. */
public final class d_2 {
    private d_2() {
    }

    /** rememberBoxMeasurePolicy */
    public static t1.d0_2 g(a1.b_2 alignment, boolean propagateMinConstraints, androidx.compose.runtime.Composer composer, int changed) {
        return new t1.d0_2(BoxKt.rememberBoxMeasurePolicy((androidx.compose.ui.Alignment) alignment.r, propagateMinConstraints, composer, changed));
    }
}
