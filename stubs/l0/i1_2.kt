@file:JvmName("i1_2")

package l0

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** Stands in for androidx.compose.material3.SurfaceKt: `a` is Surface (mangled Surface-T9BRK9s), handed on to the real one. */
@Composable
@JvmName("a")
fun surface(
    modifier: androidx.compose.ui.d_2? = null,
    shape: Shape = RectangleShape,
    color: Long = MaterialTheme.colorScheme.surface.value.toLong(),
    contentColor: Long = contentColorFor(Color(color.toULong())).value.toLong(),
    tonalElevation: Float = 0f,
    shadowElevation: Float = 0f,
    border: BorderStroke? = null,
    content: Any
) = Surface(
    androidx.compose.ui.d_2.of(modifier), shape, Color(color.toULong()), Color(contentColor.toULong()), Dp(tonalElevation),
    Dp(shadowElevation), border, v0.c_2.slot0(content)
)
