package n0;

/**
 * Stands in for androidx.compose.runtime.CompositionLocalMap: holds the real map, which
 * n0.t3_2 hands on to the layout node.
 */
public final class v_2 {
    public final androidx.compose.runtime.CompositionLocalMap r;

    public v_2(androidx.compose.runtime.CompositionLocalMap r) {
        this.r = r;
    }
}
