package u

import androidx.compose.foundation.border
import androidx.compose.ui.d_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** Stands in for androidx.compose.foundation.BorderKt; hands border on to it. */
object e_2 {
    /** border(width, color, shape) */
    @JvmStatic
    fun f(modifier: d_2, width: Float, color: Long, shape: Shape): d_2 = d_2(modifier.m.border(Dp(width), Color(color.toULong()), shape))
}
