package androidx.compose.ui.platform;

/** Stands in for androidx.compose.ui.platform.CompositionLocalsKt; hands on to it. */
public final class q1_2 {
    private q1_2() {
    }

    /** getLocalDensity */
    public static androidx.compose.runtime.ProvidableCompositionLocal<androidx.compose.ui.unit.Density> e() {
        return CompositionLocalsKt.getLocalDensity();
    }
}
