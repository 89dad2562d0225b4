@file:JvmName("h_2")

package o2

/** Stands in for androidx.compose.ui.unit.Dp: `l` is its constructor-impl; a Dp travels as its float value. */
fun l(value: Float): Float = androidx.compose.ui.unit.Dp(value).value
