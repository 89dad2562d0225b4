package androidx.compose.foundation.layout

import androidx.compose.ui.d_2
import androidx.compose.ui.unit.Dp

/** Stands in for androidx.compose.foundation.layout.PaddingKt; each member hands on to the real one. */
object n_2 {
    /** PaddingValues$default (horizontal omitted with bit 1, vertical with bit 2) */
    @JvmStatic
    fun c(horizontal: Float, vertical: Float, mask: Int, marker: Any?): x.c0_2 = x.c0_2(
        PaddingValues(if (mask and 1 != 0) Dp(0f) else Dp(horizontal), if (mask and 2 != 0) Dp(0f) else Dp(vertical))
    )

    /** padding(all) */
    @JvmStatic
    fun i(modifier: d_2, all: Float): d_2 = d_2(modifier.m.padding(Dp(all)))

    /** padding(horizontal, vertical) */
    @JvmStatic
    fun j(modifier: d_2, horizontal: Float, vertical: Float): d_2 = d_2(modifier.m.padding(Dp(horizontal), Dp(vertical)))

    /** padding$default(horizontal, vertical) */
    @JvmStatic
    fun k(modifier: d_2, horizontal: Float, vertical: Float, mask: Int, marker: Any?): d_2 = j(
        modifier, if (mask and 1 != 0) 0f else horizontal, if (mask and 2 != 0) 0f else vertical
    )

    /** padding(start, top, end, bottom) */
    @JvmStatic
    fun l(modifier: d_2, start: Float, top: Float, end: Float, bottom: Float): d_2 =
        d_2(modifier.m.padding(Dp(start), Dp(top), Dp(end), Dp(bottom)))

    /** padding$default(start, top, end, bottom) */
    @JvmStatic
    fun m(modifier: d_2, start: Float, top: Float, end: Float, bottom: Float, mask: Int, marker: Any?): d_2 = l(
        modifier, if (mask and 1 != 0) 0f else start, if (mask and 2 != 0) 0f else top,
        if (mask and 4 != 0) 0f else end, if (mask and 8 != 0) 0f else bottom
    )

    /** padding(all) on a real Modifier (OrderServicesViewKt) */
    @JvmStatic
    fun p(modifier: androidx.compose.ui.Modifier, all: Float): androidx.compose.ui.Modifier = i(d_2(modifier), all).m

    /** padding(horizontal, vertical) on a real Modifier (OrderServicesViewKt) */
    @JvmStatic
    fun p(modifier: androidx.compose.ui.Modifier, horizontal: Float, vertical: Float): androidx.compose.ui.Modifier =
        j(d_2(modifier), horizontal, vertical).m

    /** padding$default(start, top, end, bottom) on a real Modifier (OrderServicesViewKt) */
    @JvmStatic
    fun m(
        modifier: androidx.compose.ui.Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int, marker: Any?
    ): androidx.compose.ui.Modifier = m(d_2(modifier), start, top, end, bottom, mask, marker).m
}
