@file:JvmName("f_2")

package y1

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource

/** Stands in for androidx.compose.ui.res.PrimitiveResources_androidKt; `a` hands dimensionResource on (the Dp as its float). */
@Composable
@JvmName("a")
fun dimenRes(id: Int): Float = dimensionResource(id).value
