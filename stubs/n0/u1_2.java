package n0;

/** Stands in for androidx.compose.runtime.PrimitiveSnapshotStateKt; hands mutableFloatStateOf on to it. */
public final class u1_2 {
    private u1_2() {
    }

    /** mutableFloatStateOf */
    public static g1_2 a(float value) {
        return new g1_2(androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(value));
    }
}
