package androidx.compose.foundation.layout

import androidx.compose.ui.d_2
import androidx.compose.ui.unit.Dp

/** Stands in for androidx.compose.foundation.layout.SizeKt; each member hands on to the real modifier function. */
object q_2 {
    /** fillMaxHeight$default */
    @JvmStatic
    fun d(modifier: d_2, fraction: Float, mask: Int, marker: Any?): d_2 =
        d_2(modifier.m.fillMaxHeight(if (mask and 1 != 0) 1f else fraction))

    /** fillMaxSize$default */
    @JvmStatic
    fun f(modifier: d_2, fraction: Float, mask: Int, marker: Any?): d_2 =
        d_2(modifier.m.fillMaxSize(if (mask and 1 != 0) 1f else fraction))

    /** fillMaxSize$default on a real Modifier (WebViewLoadingContent) */
    @JvmStatic
    fun f(modifier: androidx.compose.ui.Modifier, fraction: Float, mask: Int, marker: Any?): androidx.compose.ui.Modifier =
        modifier.fillMaxSize(if (mask and 1 != 0) 1f else fraction)

    /** fillMaxWidth$default */
    @JvmStatic
    fun h(modifier: d_2, fraction: Float, mask: Int, marker: Any?): d_2 =
        d_2(modifier.m.fillMaxWidth(if (mask and 1 != 0) 1f else fraction))

    /** height(Dp) */
    @JvmStatic
    fun i(modifier: d_2, height: Float): d_2 = d_2(modifier.m.height(Dp(height)))

    /** size(Dp) */
    @JvmStatic
    fun n(modifier: d_2, size: Float): d_2 = d_2(modifier.m.size(Dp(size)))

    /** width(Dp) */
    @JvmStatic
    fun r(modifier: d_2, width: Float): d_2 = d_2(modifier.m.width(Dp(width)))

    /** widthIn$default */
    @JvmStatic
    fun t(modifier: d_2, min: Float, max: Float, mask: Int, marker: Any?): d_2 = d_2(
        modifier.m.widthIn(if (mask and 1 != 0) Dp.Unspecified else Dp(min), if (mask and 2 != 0) Dp.Unspecified else Dp(max))
    )
}
