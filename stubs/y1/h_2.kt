@file:JvmName("h_2")

package y1

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Stands in for androidx.compose.ui.res.StringResources_androidKt; `a` hands stringResource on. */
@Composable
@JvmName("a")
fun stringRes(id: Int): String = stringResource(id)
