package m2

import androidx.compose.ui.text.style.TextAlign

/**
 * Stands in for androidx.compose.ui.text.style.TextAlign: holds the real value; `b` is its Companion,
 * `h` its box-impl. A TextAlign travels as its int (1 Left ... 6 End, the order of TextAlign.values()).
 */
class j_2(val a: TextAlign) {
    /** TextAlign.Companion */
    class a_2 {
        /** getCenter */
        fun a(): Int = TextAlign.values().indexOf(TextAlign.Center) + 1

        /** getEnd */
        fun b(): Int = TextAlign.values().indexOf(TextAlign.End) + 1

        /** getStart */
        fun f(): Int = TextAlign.values().indexOf(TextAlign.Start) + 1
    }

    /**
     * h throws outside 1 to 6; the real box-impl wraps any int.
     */
    companion object {
        @JvmField
        val b = a_2()

        /** box-impl */
        @JvmStatic
        fun h(value: Int): j_2 = j_2(TextAlign.values()[value - 1])
    }
}
