@file:Suppress("UNUSED_PARAMETER")

package j1

import androidx.compose.ui.graphics.painter.BitmapPainter

/**
 * Stands in for androidx.compose.ui.graphics.painter.BitmapPainter; the decompiled code builds it through
 * the default constructor with only the image given, handed on to the real BitmapPainter(image).
 */
class a_2(image: g1.t3_2, srcOffset: Long, srcSize: Long, mask: Int, marker: Any?) : c_2(BitmapPainter(image.r))
