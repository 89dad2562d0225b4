package o2

import androidx.compose.ui.unit.sp

/** Stands in for androidx.compose.ui.unit.TextUnitKt; `f` is Int.sp. */
object w_2 {
    @JvmStatic
    fun f(value: Int): Long = v_2.pack(value.sp)
}
