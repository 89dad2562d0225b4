@file:Suppress("UNUSED_PARAMETER")

package b2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle

/**
 * Stands in for androidx.compose.ui.text.SpanStyle: holds the real style. The decompiled code builds it
 * through the 16-argument default constructor giving color, fontWeight, fontStyle or textDecoration
 * (bit i of the mask = argument i omitted), handed on to the real SpanStyle.
 */
class z_2(@JvmField val r: SpanStyle) {
    /**
     * Arguments other than these four are ignored even when given, unlike the real SpanStyle
     * constructor.
     */
    constructor(
        color: Long, fontSize: Long, fontWeight: g2.p_2?, fontStyle: g2.n_2?, fontSynthesis: Any?, fontFamily: Any?,
        fontFeatureSettings: String?, letterSpacing: Long, baselineShift: Any?, textGeometricTransform: Any?,
        localeList: Any?, background: Long, textDecoration: m2.k_2?, shadow: Any?, platformStyle: Any?, drawStyle: Any?,
        mask: Int, marker: Any?
    ) : this(
        SpanStyle(
            color = if (mask and 1 != 0) Color.Unspecified else Color(color.toULong()),
            fontWeight = if (mask and 4 != 0) null else fontWeight?.w,
            fontStyle = if (mask and 8 != 0) null else fontStyle?.s,
            textDecoration = if (mask and 4096 != 0) null else textDecoration?.r
        )
    )
}
