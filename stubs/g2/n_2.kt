package g2

import androidx.compose.ui.text.font.FontStyle

/** Stands in for androidx.compose.ui.text.font.FontStyle: holds the real style; `b` is its Companion, `c` its box-impl. */
class n_2(val s: FontStyle) {
    /** FontStyle.Companion */
    class a_2 {
        /** getItalic */
        fun a(): Int = FontStyle.Italic.value
    }

    companion object {
        @JvmField
        val b = a_2()

        /** box-impl */
        @JvmStatic
        fun c(value: Int): n_2 = n_2(FontStyle(value))
    }
}
