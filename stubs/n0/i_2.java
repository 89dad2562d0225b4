package n0;

/** Stands in for androidx.compose.runtime.ComposablesKt; hands on to it. */
public final class i_2 {
    private i_2() {
    }

    /** getCurrentCompositeKeyHash */
    public static int a(androidx.compose.runtime.Composer composer, int changed) {
        return androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer, changed);
    }

    /** invalidApplier */
    public static void c() {
        androidx.compose.runtime.ComposablesKt.invalidApplier();
    }
}
