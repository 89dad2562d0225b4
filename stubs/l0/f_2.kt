@file:JvmName("f_2")
@file:OptIn(ExperimentalMaterial3Api::class)

package l0

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable

/**
 * Stands in for androidx.compose.material3.AppBarKt: `c` is the 7-parameter TopAppBar (hidden in
 * material3 1.3.1), handed on to the real TopAppBar with its default expanded height.
 */
@Composable
@JvmName("c")
fun topAppBar(
    title: Any,
    modifier: androidx.compose.ui.d_2? = null,
    navigationIcon: Any? = null,
    actions: Any? = null,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: t1_2? = null,
    scrollBehavior: TopAppBarScrollBehavior? = null
) = TopAppBar(
    v0.c_2.slot0(title), androidx.compose.ui.d_2.of(modifier), navigationIcon?.let { v0.c_2.slot0(it) } ?: {},
    actions?.let { v0.c_2.slot1<RowScope>(it) } ?: {}, windowInsets = windowInsets,
    colors = colors?.r ?: TopAppBarDefaults.topAppBarColors(), scrollBehavior = scrollBehavior
)
