package t1;

/** Stands in for androidx.compose.ui.layout.MeasurePolicy: holds the real policy. */
public final class d0_2 {
    public final androidx.compose.ui.layout.MeasurePolicy p;

    public d0_2(androidx.compose.ui.layout.MeasurePolicy p) {
        this.p = p;
    }
}
