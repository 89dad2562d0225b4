@file:JvmName("Material3ButtonColors")

package l0

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Part of the l0.i_2 stand-in (material3 ButtonDefaults): the real textButtonColors (mangled
 * textButtonColors-ro_MJ88); an omitted colour keeps the library's default.
 */
@Composable
fun textButtonColors(
    containerColor: Long = Color.Unspecified.value.toLong(),
    contentColor: Long = Color.Unspecified.value.toLong(),
    disabledContainerColor: Long = Color.Unspecified.value.toLong(),
    disabledContentColor: Long = Color.Unspecified.value.toLong()
): ButtonColors = ButtonDefaults.textButtonColors().copy(
    Color(containerColor.toULong()), Color(contentColor.toULong()), Color(disabledContainerColor.toULong()),
    Color(disabledContentColor.toULong())
)
