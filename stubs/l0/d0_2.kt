@file:JvmName("d0_2")

package l0

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Stands in for androidx.compose.material3.IconKt: `a` is Icon(Painter, ...), handed on to the real one. */
@Composable
@JvmName("a")
fun icon(
    painter: j1.c_2,
    contentDescription: String?,
    modifier: androidx.compose.ui.d_2? = null,
    tint: Long = LocalContentColor.current.value.toLong()
) = Icon(painter.p, contentDescription, androidx.compose.ui.d_2.of(modifier), Color(tint.toULong()))
