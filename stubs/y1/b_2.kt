@file:JvmName("b_2")

package y1

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

/** Stands in for androidx.compose.ui.res.ColorResources_androidKt; `a` hands colorResource on (the Color as its long value). */
@Composable
@JvmName("a")
fun colorRes(id: Int): Long = colorResource(id).value.toLong()
