@file:JvmName("w_2")

package o2

import androidx.compose.ui.unit.sp

/** Stands in for androidx.compose.ui.unit.TextUnitKt; `f` is Int.sp. */
fun f(value: Int): Long = v_2.pack(value.sp)
