package g1

import androidx.compose.ui.graphics.Color

/**
 * Stands in for androidx.compose.ui.graphics.Color; `b` is its Companion, whose getters hand on to the
 * real ones (a Color to Kotlin callers, its long value to Java ones).
 */
class p1_2 private constructor() {
    /** Color.Companion */
    class a_2 {
        /** getGray */
        @JvmName("c")
        fun c(): Color = Color.Gray

        /** getRed */
        @JvmName("e")
        fun e(): Color = Color.Red

        /** getTransparent */
        @JvmName("f")
        fun f(): Color = Color.Transparent
    }

    companion object {
        @JvmField
        val b = a_2()
    }
}
