/*
 * Converts a loaded bitmap to an ImageBitmap, caches it under its image key, and republishes the
 * map.
 */
package com.mirotra.customer.core.history.ViewModel

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

internal fun cacheBitmapContinuation(
    bitmap: Bitmap,
    bitmaps: MutableMap<String, ImageBitmap>,
    imagePrefix: String,
    viewModel: OrderDetailViewModel
) {
    val bitmapImage = bitmap.asImageBitmap()
    bitmaps[imagePrefix] = bitmapImage
    // Synchronous setValue; loadImageContinuation calls this on Dispatchers.Main.
    viewModel.productImages.setValue(bitmaps)
}
