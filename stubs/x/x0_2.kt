@file:OptIn(ExperimentalLayoutApi::class)

package x

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.ui.Modifier

/** Stands in for androidx.compose.foundation.layout.WindowInsetsConnection_androidKt; `d` is imeNestedScroll. */
object x0_2 {
    @JvmStatic
    fun d(modifier: Modifier): Modifier = modifier.imeNestedScroll()
}
