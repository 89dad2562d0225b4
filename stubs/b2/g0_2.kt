@file:Suppress("UNUSED_PARAMETER")

package b2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

/**
 * Stands in for androidx.compose.ui.text.TextStyle: holds the real style. The decompiled code builds it
 * through the 24-argument default constructor (bit i of the mask = argument i omitted); of those it only
 * ever gives color, fontSize and fontWeight, which are handed on to the real TextStyle.
 */
class g0_2(@JvmField val t: TextStyle) {
    /**
     * The 21 other arguments are ignored even when their mask bit is clear, whereas the real
     * constructor would apply them.
     */
    constructor(
        color: Long, fontSize: Long, fontWeight: g2.p_2?, fontStyle: Any?, fontSynthesis: Any?, fontFamily: Any?,
        fontFeatureSettings: String?, letterSpacing: Long, baselineShift: Any?, textGeometricTransform: Any?,
        localeList: Any?, background: Long, textDecoration: Any?, shadow: Any?, drawStyle: Any?, textAlign: Int,
        textDirection: Int, lineHeight: Long, textIndent: Any?, platformStyle: Any?, lineHeightStyle: Any?,
        lineBreak: Int, hyphens: Int, textMotion: Any?, mask: Int, marker: Any?
    ) : this(
        TextStyle(
            color = if (mask and 1 != 0) Color.Unspecified else Color(color.toULong()),
            fontSize = if (mask and 2 != 0) TextUnit.Unspecified else o2.v_2.real(fontSize),
            fontWeight = if (mask and 4 != 0) null else fontWeight?.w
        )
    )

    /**
     * copy likewise drops every argument but these three, whereas the real copy would apply them.
     */
    companion object {
        /** copy$default: only color is ever given (bit 0 of the mask clear) */
        @JvmStatic
        fun c(
            style: g0_2, color: Long, fontSize: Long, fontWeight: g2.p_2?, fontStyle: Any?, fontSynthesis: Any?,
            fontFamily: Any?, fontFeatureSettings: String?, letterSpacing: Long, baselineShift: Any?,
            textGeometricTransform: Any?, localeList: Any?, background: Long, textDecoration: Any?, shadow: Any?,
            drawStyle: Any?, textAlign: Int, textDirection: Int, lineHeight: Long, textIndent: Any?,
            platformStyle: Any?, lineHeightStyle: Any?, lineBreak: Int, hyphens: Int, textMotion: Any?, mask: Int,
            marker: Any?
        ): g0_2 = g0_2(
            style.t.copy(
                color = if (mask and 1 != 0) style.t.color else Color(color.toULong()),
                fontSize = if (mask and 2 != 0) style.t.fontSize else o2.v_2.real(fontSize),
                fontWeight = if (mask and 4 != 0) style.t.fontWeight else fontWeight?.w
            )
        )
    }
}
