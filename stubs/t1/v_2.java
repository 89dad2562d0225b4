package t1;

/** Stands in for androidx.compose.ui.layout.LayoutKt: hands modifierMaterializerOf on to it. */
public final class v_2 {
    private v_2() {
    }

    /** modifierMaterializerOf: the real materializer as a minified function value */
    public static v0.a_2 a(androidx.compose.ui.d_2 modifier) {
        return a(modifier.m);
    }

    /** modifierMaterializerOf on a real Modifier (WebViewLoadingContent) */
    public static v0.a_2 a(androidx.compose.ui.Modifier modifier) {
        return new v0.a_2(androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(modifier));
    }
}
