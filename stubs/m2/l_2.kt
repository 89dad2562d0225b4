package m2

import androidx.compose.ui.text.style.TextDirection

/**
 * Stands in for androidx.compose.ui.text.style.TextDirection; `b` is its Companion. A TextDirection
 * travels as an int: its index in [directions].
 */
class l_2 private constructor() {
    /** TextDirection.Companion */
    class a_2 {
        /** getContent */
        fun a(): Int = directions.indexOf(TextDirection.Content)
    }

    /**
     * getContent gives 2 here, the real getter 3.
     */
    companion object {
        @JvmField
        val b = a_2()

        @JvmStatic
        val directions = listOf(
            TextDirection.Ltr, TextDirection.Rtl, TextDirection.Content, TextDirection.ContentOrLtr,
            TextDirection.ContentOrRtl, TextDirection.Unspecified
        )
    }
}
