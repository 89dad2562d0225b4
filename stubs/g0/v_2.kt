@file:JvmName("v_2")

package g0

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** Stands in for androidx.compose.material.CardKt: `a` is Card (mangled Card-F-jzlyU), handed on to the real one. */
@Composable
@JvmName("a")
fun card(
    modifier: androidx.compose.ui.d_2? = null,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Long = MaterialTheme.colors.surface.value.toLong(),
    contentColor: Long = contentColorFor(Color(backgroundColor.toULong())).value.toLong(),
    border: BorderStroke? = null,
    elevation: Float = 1f,
    content: Any
) = Card(
    androidx.compose.ui.d_2.of(modifier), shape, Color(backgroundColor.toULong()), Color(contentColor.toULong()), border,
    Dp(elevation), v0.c_2.slot0(content)
)
