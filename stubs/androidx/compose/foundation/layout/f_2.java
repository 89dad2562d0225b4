package androidx.compose.foundation.layout;

/** Stands in for androidx.compose.foundation.layout.BoxScopeInstance; `a` holds the real INSTANCE. */
public final class f_2 extends x.d_2 {
    public static final f_2 a = new f_2();

    private f_2() {
        super(BoxScopeInstance.INSTANCE);
    }
}
