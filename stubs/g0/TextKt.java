package g0;

/**
 * Stands in for androidx.compose.material.TextKt under the real-looking name the decompiled code gives it
 * (its Text is mangled Text--4IGK_g): hands Text on to the g0.q2_2 stand-in, which calls the real one.
 */
public final class TextKt {
    private TextKt() {
    }

    /** Text(text, modifier, color, fontSize, ..., style), same arguments as q2_2.b */
    public static void Text(String text, androidx.compose.ui.d_2 modifier, long color, long fontSize, g2.n_2 fontStyle,
                            g2.p_2 fontWeight, androidx.compose.ui.text.font.FontFamily fontFamily, long letterSpacing,
                            androidx.compose.ui.text.style.TextDecoration textDecoration, m2.j_2 textAlign, long lineHeight,
                            int overflow, boolean softWrap, int maxLines, int minLines, kotlin.jvm.functions.Function1<?, ?> onTextLayout,
                            b2.g0_2 style, androidx.compose.runtime.Composer composer, int changed, int changed1, int defaults) {
        q2_2.b(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
                lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults);
    }
}
