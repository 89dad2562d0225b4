package o2

/** Stands in for androidx.compose.ui.unit.Dp: `l` is its constructor-impl; a Dp travels as its float value. */
object h_2 {
    @JvmStatic
    fun l(value: Float): Float = androidx.compose.ui.unit.Dp(value).value

    /** constructor-impl as the re-decompiled Kotlin writes it, with an Int literal (OrderActionButtons) */
    @JvmStatic
    fun l(value: Int): Float = l(value.toFloat())
}
