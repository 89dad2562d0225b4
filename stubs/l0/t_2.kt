@file:JvmName("t_2")

package l0

import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** Stands in for androidx.compose.material3.DividerKt: `a` is HorizontalDivider, handed on to the real one. */
@Composable
@JvmName("a")
fun horizontalDivider(
    modifier: androidx.compose.ui.d_2? = null,
    thickness: Float = DividerDefaults.Thickness.value,
    color: Long = DividerDefaults.color.value.toLong()
) = HorizontalDivider(androidx.compose.ui.d_2.of(modifier), Dp(thickness), Color(color.toULong()))
