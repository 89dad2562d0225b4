package n0;

/** Stands in for androidx.compose.runtime.EffectsKt; hands SideEffect on to it. */
public final class j0_2 {
    private j0_2() {
    }

    /** SideEffect */
    public static void f(Object effect, k_2 composer, int changed) {
        androidx.compose.runtime.EffectsKt.SideEffect(v0.a_2.f0(effect), composer, changed);
    }
}
