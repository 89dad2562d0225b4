package l0;

/**
 * Stands in for androidx.compose.material3.TextKt under the real-looking name the decompiled code gives it
 * (its Text is mangled Text--4IGK_g): hands Text on to the l0.s1_2 stand-in over a real Modifier and the
 * b2.TextStyle stand-in.
 */
public final class TextKt {
    private TextKt() {
    }

    /** Text(text, modifier, color, fontSize, ..., style), same arguments as s1_2.a */
    public static void Text(String text, androidx.compose.ui.Modifier modifier, long color, long fontSize, g2.n_2 fontStyle,
                            g2.p_2 fontWeight, androidx.compose.ui.text.font.FontFamily fontFamily, long letterSpacing,
                            androidx.compose.ui.text.style.TextDecoration textDecoration, m2.j_2 textAlign, long lineHeight,
                            int overflow, boolean softWrap, int maxLines, int minLines, kotlin.jvm.functions.Function1<?, ?> onTextLayout,
                            b2.TextStyle style, androidx.compose.runtime.Composer composer, int changed, int changed1, int defaults) {
        s1_2.a(text, modifier == null ? null : new androidx.compose.ui.d_2(modifier), color, fontSize, fontStyle, fontWeight,
                fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
                onTextLayout, style == null ? null : style.s, composer, changed, changed1, defaults);
    }
}
