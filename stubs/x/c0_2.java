package x;

/** Stands in for androidx.compose.foundation.layout.PaddingValues: holds the real padding values. */
public final class c0_2 {
    public final androidx.compose.foundation.layout.PaddingValues p;

    public c0_2(androidx.compose.foundation.layout.PaddingValues p) {
        this.p = p;
    }
}
