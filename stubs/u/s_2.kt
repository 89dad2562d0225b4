@file:JvmName("s_2")

package u

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale

/**
 * Stands in for androidx.compose.foundation.ImageKt: `a` is Image(Painter, ...), `b` Image(ImageBitmap, ...)
 * (mangled Image-5h-nEew), with the same parameters and defaults, handed on to the real ones.
 */
@Composable
@JvmName("a")
fun imageOfPainter(
    painter: j1.c_2,
    contentDescription: String?,
    modifier: androidx.compose.ui.d_2? = null,
    alignment: a1.b_2? = null,
    contentScale: t1.f_2? = null,
    alpha: Float = DefaultAlpha,
    colorFilter: g1.q1_2? = null
) = Image(
    painter.p, contentDescription, androidx.compose.ui.d_2.of(modifier), alignment?.r as Alignment? ?: Alignment.Center,
    contentScale?.r ?: ContentScale.Fit, alpha, colorFilter?.r
)

/**
 * Takes filterQuality as a plain Int, unlike the real Image, which takes a FilterQuality: 0, 2 and
 * 3 give None, Medium and High, and any other Int gives Low.
 */
@Composable
@JvmName("b")
fun imageOfBitmap(
    bitmap: g1.t3_2,
    contentDescription: String?,
    modifier: androidx.compose.ui.d_2? = null,
    alignment: a1.b_2? = null,
    contentScale: t1.f_2? = null,
    alpha: Float = DefaultAlpha,
    colorFilter: g1.q1_2? = null,
    filterQuality: Int = 1
) = Image(
    bitmap.r, contentDescription, androidx.compose.ui.d_2.of(modifier), alignment?.r as Alignment? ?: Alignment.Center,
    contentScale?.r ?: ContentScale.Fit, alpha, colorFilter?.r,
    when (filterQuality) { 0 -> FilterQuality.None; 2 -> FilterQuality.Medium; 3 -> FilterQuality.High; else -> FilterQuality.Low }
)
