@file:JvmName("e_2")

package y1

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/** Stands in for androidx.compose.ui.res.PainterResources_androidKt; `d` hands painterResource on. */
@Composable
@JvmName("d")
fun painterRes(id: Int): j1.c_2 = j1.c_2(painterResource(id))
