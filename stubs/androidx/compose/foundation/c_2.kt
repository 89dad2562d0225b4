package androidx.compose.foundation

import androidx.compose.ui.d_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** Stands in for androidx.compose.foundation.BackgroundKt; hands background on to it. */
object c_2 {
    /** background(color, shape) */
    @JvmStatic
    fun a(modifier: d_2, color: Long, shape: Shape): d_2 = d_2(modifier.m.background(Color(color.toULong()), shape))

    /** background$default (shape omitted with bit 2) */
    @JvmStatic
    fun b(modifier: d_2, color: Long, shape: Shape?, mask: Int, marker: Any?): d_2 =
        a(modifier, color, if (mask and 2 != 0 || shape == null) RectangleShape else shape)

    /** background$default on a real Modifier (WebViewLoadingContent) */
    @JvmStatic
    fun b(modifier: androidx.compose.ui.Modifier, color: Long, shape: Shape?, mask: Int, marker: Any?): androidx.compose.ui.Modifier =
        b(d_2(modifier), color, shape, mask, marker).m

    /** background(color, shape) on a real Modifier (OrderServicesViewKt) */
    @JvmStatic
    fun a(modifier: androidx.compose.ui.Modifier, color: Long, shape: Shape): androidx.compose.ui.Modifier =
        a(d_2(modifier), color, shape).m
}
