@file:Suppress("UNUSED_PARAMETER")

package b2

import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Stands in for androidx.compose.ui.text.ParagraphStyle: holds the real style. The decompiled code builds
 * it through the default constructor giving textAlign, textDirection, lineHeight and textIndent (mask
 * 496), handed on to the real ParagraphStyle.
 */
class s_2(@JvmField val r: ParagraphStyle) {
    /**
     * Only mask bit 0 is read; other set bits never bring back the real defaults.
     */
    constructor(
        textAlign: Int, textDirection: Int, lineHeight: Long, textIndent: m2.q_2?, platformStyle: Any?,
        lineHeightStyle: Any?, lineBreak: Int, hyphens: Int, textMotion: Any?, mask: Int, marker: Any?
    ) : this(
        ParagraphStyle(
            textAlign = if (mask and 1 != 0) TextAlign.Unspecified else m2.j_2.h(textAlign).a,
            textDirection = m2.l_2.directions[textDirection],
            lineHeight = o2.v_2.real(lineHeight),
            textIndent = textIndent?.r
        )
    )
}
