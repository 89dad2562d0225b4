@file:Suppress("UNUSED_PARAMETER")

package b2

import androidx.compose.ui.text.AnnotatedString

/** Stands in for androidx.compose.ui.text.AnnotatedString: holds the real string; a_2 is its Builder. */
class d_2(@JvmField val r: AnnotatedString) {
    /** AnnotatedString.Builder, built through its default constructor (capacity omitted). */
    class a_2(capacity: Int, mask: Int, marker: Any?) {
        private val b = AnnotatedString.Builder()

        /** addStyle(ParagraphStyle, start, end) */
        fun a(style: s_2, start: Int, end: Int) = b.addStyle(style.r, start, end)

        /** addStyle(SpanStyle, start, end) */
        fun b(style: z_2, start: Int, end: Int) = b.addStyle(style.r, start, end)

        /** append(String) */
        fun h(text: String) = b.append(text)

        /** toAnnotatedString */
        fun i(): d_2 = d_2(b.toAnnotatedString())
    }
}
