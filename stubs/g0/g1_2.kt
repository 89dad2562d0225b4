@file:JvmName("g1_2")

package g0

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Stands in for androidx.compose.material.IconKt: `a` is Icon(Painter, ...), handed on to the real one. */
@Composable
@JvmName("a")
fun icon(
    painter: j1.c_2,
    contentDescription: String?,
    modifier: androidx.compose.ui.d_2? = null,
    tint: Long = LocalContentColor.current.copy(alpha = LocalContentAlpha.current).value.toLong()
) = Icon(painter.p, contentDescription, androidx.compose.ui.d_2.of(modifier), Color(tint.toULong()))
