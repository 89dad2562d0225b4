package g1

import androidx.compose.ui.graphics.BlendMode

/**
 * Stands in for androidx.compose.ui.graphics.BlendMode; `a` is its Companion. A BlendMode travels as an
 * int: its index in [modes].
 */
class y0_2 private constructor() {
    /** BlendMode.Companion */
    class a_2 {
        /** getSrcIn (the tint blend mode) */
        fun b(): Int = modes.indexOf(BlendMode.SrcIn)
    }

    companion object {
        @JvmField
        val a = a_2()

        /**
         * Only four of the library's many blend modes are indexed here.
         */
        @JvmStatic
        val modes = listOf(BlendMode.SrcOver, BlendMode.SrcIn, BlendMode.Modulate, BlendMode.Color)
    }
}
