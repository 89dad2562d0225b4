package x

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier

/**
 * Stands in for androidx.compose.foundation.layout.WindowInsetsPadding_androidKt: `a` is imePadding,
 * `b` navigationBarsPadding, for the real Modifier (Kotlin callers) and the minified one.
 */
object m1_2 {
    @JvmStatic
    fun a(modifier: Modifier): Modifier = modifier.imePadding()

    @JvmStatic
    fun a(modifier: androidx.compose.ui.d_2): androidx.compose.ui.d_2 = androidx.compose.ui.d_2(modifier.m.imePadding())

    @JvmStatic
    fun b(modifier: Modifier): Modifier = modifier.navigationBarsPadding()

    @JvmStatic
    fun b(modifier: androidx.compose.ui.d_2): androidx.compose.ui.d_2 = androidx.compose.ui.d_2(modifier.m.navigationBarsPadding())
}
