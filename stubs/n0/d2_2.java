package n0;

/** Stands in for androidx.compose.runtime.RecomposeScopeImplKt; hands on to it. */
public final class d2_2 {
    private d2_2() {
    }

    /** updateChangedFlags */
    public static int a(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
