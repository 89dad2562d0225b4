package n0;

/**
 * Stands in for androidx.compose.runtime.Applier: holds the composer's real applier, so that the
 * decompiled {@code composer.y() instanceof n0.e_2} check holds as it does for the real one.
 */
public final class e_2 {
    public final androidx.compose.runtime.Applier<?> r;

    public e_2(androidx.compose.runtime.Applier<?> r) {
        this.r = r;
    }
}
