@file:JvmName("u1_2")
@file:Suppress("UNUSED_PARAMETER")

package g0

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

/**
 * Stands in for androidx.compose.material.ScaffoldKt: `b` is Scaffold (mangled Scaffold-27mzLpw). The
 * decompiled code gives only the content (every other argument omitted), handed on to the real
 * Scaffold with its defaults; the content gets the minified PaddingValues.
 */
@Composable
@JvmName("b")
fun scaffold(
    modifier: androidx.compose.ui.d_2? = null, scaffoldState: Any? = null, topBar: Any? = null, bottomBar: Any? = null,
    snackbarHost: Any? = null, floatingActionButton: Any? = null, floatingActionButtonPosition: Int = 0,
    isFloatingActionButtonDocked: Boolean = false, drawerContent: Any? = null, drawerGesturesEnabled: Boolean = true,
    drawerShape: Any? = null, drawerElevation: Float = 0f, drawerBackgroundColor: Long = 0L, drawerContentColor: Long = 0L,
    drawerScrimColor: Long = 0L, backgroundColor: Long = 0L, contentColor: Long = 0L, content: Any
) = Scaffold(androidx.compose.ui.d_2.of(modifier), content = v0.c_2.slot1<PaddingValues>(content))
