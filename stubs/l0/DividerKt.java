package l0;

/**
 * Stands in for androidx.compose.material3.DividerKt under the real-looking name the decompiled code
 * gives it (`a` = HorizontalDivider, mangled): hands on to the l0.t_2 stand-in over a real Modifier.
 */
public final class DividerKt {
    private DividerKt() {
    }

    /** HorizontalDivider(modifier, thickness, color) */
    public static void a(androidx.compose.ui.Modifier modifier, float thickness, long color,
                         androidx.compose.runtime.Composer composer, int changed, int defaults) {
        t_2.a(modifier == null ? null : new androidx.compose.ui.d_2(modifier), thickness, color, composer, changed, defaults);
    }
}
