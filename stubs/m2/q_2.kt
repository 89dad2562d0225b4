package m2

import androidx.compose.ui.text.style.TextIndent

/** Stands in for androidx.compose.ui.text.style.TextIndent: holds the real one; `c` is its Companion. */
class q_2(@JvmField val r: TextIndent) {
    /** TextIndent.Companion */
    class a_2 {
        /** getNone */
        fun a(): q_2 = q_2(TextIndent.None)
    }

    companion object {
        @JvmField
        val c = a_2()
    }
}
