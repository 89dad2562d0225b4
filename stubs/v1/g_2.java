package v1;

import androidx.compose.ui.node.ComposeUiNode;

/**
 * Stands in for androidx.compose.ui.node.ComposeUiNode; `C0` is its Companion (class a_2), whose node
 * constructor and setters come back as minified function values over the real ones.
 */
public final class g_2 {
    public static final a_2 C0 = new a_2();

    private g_2() {
    }

    /** ComposeUiNode.Companion */
    public static final class a_2 {
        /** getConstructor */
        public v0.a_2 a() {
            return new v0.a_2(ComposeUiNode.Companion.getConstructor());
        }

        /** getSetCompositeKeyHash */
        public v0.a_2 b() {
            return new v0.a_2(ComposeUiNode.Companion.getSetCompositeKeyHash());
        }

        /** getSetMeasurePolicy */
        public v0.a_2 c() {
            return new v0.a_2(ComposeUiNode.Companion.getSetMeasurePolicy());
        }

        /** getSetResolvedCompositionLocals */
        public v0.a_2 e() {
            return new v0.a_2(ComposeUiNode.Companion.getSetResolvedCompositionLocals());
        }
    }
}
