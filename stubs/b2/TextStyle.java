package b2;

/**
 * Stands in for androidx.compose.ui.text.TextStyle under the real-looking name the decompiled code gives
 * it in the minified package (its 26-argument default constructor is synthetic): holds the b2.g0_2
 * stand-in built from the same arguments, with the real FontWeight wrapped for it.
 */
public final class TextStyle {
    public final g0_2 s;

    public TextStyle(long color, long fontSize, androidx.compose.ui.text.font.FontWeight fontWeight, Object fontStyle,
                     Object fontSynthesis, Object fontFamily, String fontFeatureSettings, long letterSpacing,
                     Object baselineShift, Object textGeometricTransform, Object localeList, long background,
                     Object textDecoration, Object shadow, Object drawStyle, int textAlign, int textDirection,
                     long lineHeight, Object textIndent, Object platformStyle, Object lineHeightStyle, int lineBreak,
                     int hyphens, Object textMotion, int mask, Object marker) {
        // Only color, fontSize and fontWeight reach the real style; every other argument is
        // dropped, unlike the real TextStyle constructor, which applies them all.
        s = new g0_2(color, fontSize, fontWeight == null ? null : new g2.p_2(fontWeight), fontStyle, fontSynthesis,
                fontFamily, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList,
                background, textDecoration, shadow, drawStyle, textAlign, textDirection, lineHeight, textIndent,
                platformStyle, lineHeightStyle, lineBreak, hyphens, textMotion, mask, marker);
    }
}
