@file:JvmName("q_2")

package androidx.compose.foundation.layout

import androidx.compose.ui.d_2
import androidx.compose.ui.unit.Dp

/** Stands in for androidx.compose.foundation.layout.SizeKt; each member hands on to the real modifier function. */

/** fillMaxHeight$default */
@JvmName("d")
fun sizeD(modifier: d_2, fraction: Float, mask: Int, marker: Any?): d_2 =
    d_2(modifier.m.fillMaxHeight(if (mask and 1 != 0) 1f else fraction))

/** fillMaxSize$default */
@JvmName("f")
fun sizeF(modifier: d_2, fraction: Float, mask: Int, marker: Any?): d_2 =
    d_2(modifier.m.fillMaxSize(if (mask and 1 != 0) 1f else fraction))

/** fillMaxWidth$default */
@JvmName("h")
fun sizeH(modifier: d_2, fraction: Float, mask: Int, marker: Any?): d_2 =
    d_2(modifier.m.fillMaxWidth(if (mask and 1 != 0) 1f else fraction))

/** height(Dp) */
@JvmName("i")
fun sizeI(modifier: d_2, height: Float): d_2 = d_2(modifier.m.height(Dp(height)))

/** size(Dp) */
@JvmName("n")
fun sizeN(modifier: d_2, size: Float): d_2 = d_2(modifier.m.size(Dp(size)))

/** width(Dp) */
@JvmName("r")
fun sizeR(modifier: d_2, width: Float): d_2 = d_2(modifier.m.width(Dp(width)))

/** widthIn$default */
@JvmName("t")
fun sizeT(modifier: d_2, min: Float, max: Float, mask: Int, marker: Any?): d_2 = d_2(
    modifier.m.widthIn(if (mask and 1 != 0) Dp.Unspecified else Dp(min), if (mask and 2 != 0) Dp.Unspecified else Dp(max))
)
