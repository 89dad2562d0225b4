/*
 * Calls TabRowDefaults.Divider, leaving its default color when the given color is unspecified.
 */
package g0

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** Stands in for androidx.compose.material.TabRowDefaults (`a` = INSTANCE, `e` = $stable); `a` hands Divider on. */
class h2_2 private constructor() {
    /** Divider(modifier, thickness, color) */
    @Composable
    fun a(modifier: androidx.compose.ui.d_2? = null, thickness: Float = 1f, color: Long = Color.Unspecified.value.toLong()) {
        val c = Color(color.toULong())
        if (c == Color.Unspecified) {
            TabRowDefaults.Divider(androidx.compose.ui.d_2.of(modifier), Dp(thickness))
        } else {
            TabRowDefaults.Divider(androidx.compose.ui.d_2.of(modifier), Dp(thickness), c)
        }
    }

    companion object {
        @JvmField
        val a = h2_2()

        @JvmField
        val e = 0
    }
}
