package m2

import androidx.compose.ui.text.style.TextDecoration

/** Stands in for androidx.compose.ui.text.style.TextDecoration: holds the real one; `b` is its Companion. */
class k_2(@JvmField val r: TextDecoration) {
    /** TextDecoration.Companion */
    class a_2 {
        /** getUnderline */
        fun d(): k_2 = k_2(TextDecoration.Underline)
    }

    companion object {
        @JvmField
        val b = a_2()
    }
}
