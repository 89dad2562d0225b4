package g1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

/** Stands in for androidx.compose.ui.graphics.ColorFilter: holds the real filter; `b` is its Companion. */
class q1_2(@JvmField val r: ColorFilter) {
    /** ColorFilter.Companion */
    class a_2 {
        /** tint(color, blendMode) */
        fun a(color: Long, blendMode: Int): q1_2 = q1_2(ColorFilter.tint(Color(color.toULong()), y0_2.modes[blendMode]))
    }

    companion object {
        @JvmField
        val b = a_2()
    }
}
