package x;

/** Stands in for androidx.compose.foundation.layout.ColumnScopeInstance; `a` holds the real INSTANCE. */
public final class j_2 extends i_2 {
    public static final j_2 a = new j_2();

    private j_2() {
        super(androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE);
    }
}
