@file:JvmName("t1_2")

package g0

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

/**
 * Stands in for androidx.compose.material.ProgressIndicatorKt: `a` is CircularProgressIndicator
 * (indeterminate), with the same parameters and defaults, handed on to the real one.
 */
@Composable
@JvmName("a")
fun progress(
    modifier: androidx.compose.ui.d_2? = null,
    color: Long = MaterialTheme.colors.primary.value.toLong(),
    strokeWidth: Float = ProgressIndicatorDefaults.StrokeWidth.value,
    backgroundColor: Long = Color.Transparent.value.toLong(),
    strokeCap: Int = 2
) = CircularProgressIndicator(
    androidx.compose.ui.d_2.of(modifier), Color(color.toULong()), Dp(strokeWidth), Color(backgroundColor.toULong()),
    when (strokeCap) { 0 -> StrokeCap.Butt; 1 -> StrokeCap.Round; else -> StrokeCap.Square }
)
