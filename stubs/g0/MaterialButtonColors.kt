@file:JvmName("MaterialButtonColors")

package g0

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/**
 * Part of the g0.s_2 stand-in (material ButtonDefaults): the real buttonColors (mangled
 * buttonColors-ro_MJ88) with the same parameters and defaults, for g0.s_2 to call with the composer.
 */
@Composable
fun buttonColors(
    backgroundColor: Long = MaterialTheme.colors.primary.value.toLong(),
    contentColor: Long = contentColorFor(Color(backgroundColor.toULong())).value.toLong(),
    disabledBackgroundColor: Long =
        MaterialTheme.colors.onSurface.copy(alpha = 0.12f).compositeOver(MaterialTheme.colors.surface).value.toLong(),
    disabledContentColor: Long = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled).value.toLong()
): ButtonColors = ButtonDefaults.buttonColors(
    Color(backgroundColor.toULong()), Color(contentColor.toULong()), Color(disabledBackgroundColor.toULong()),
    Color(disabledContentColor.toULong())
)
