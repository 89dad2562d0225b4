package o2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** Stands in for androidx.compose.ui.unit.Density: holds the real density; hands toSp(Dp) on to it. */
class d_2(@JvmField val r: Density) {
    /** toSp(Dp) */
    fun I(dp: Float): Long = v_2.pack(with(r) { Dp(dp).toSp() })
}
