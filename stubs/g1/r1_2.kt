package g1

import androidx.compose.ui.graphics.Color

/** Stands in for androidx.compose.ui.graphics.ColorKt; `b` is Color(argb), the Color as its long value. */
object r1_2 {
    @JvmStatic
    fun b(argb: Int): Long = Color(argb).value.toLong()
}
