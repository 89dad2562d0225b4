/*
 * Loads one cropped product image, then caches it on the main thread; any exception is only
 * logged, leaving that key out of the map.
 */
package com.mirotra.customer.core.history.ViewModel

import android.util.Log
import androidx.compose.ui.graphics.ImageBitmap
import com.mirotra.customer.core.common.helpers.ImageUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadImageContinuation(
    imagePrefix: String,
    bitmaps: MutableMap<String, ImageBitmap>,
    viewModel: OrderDetailViewModel
) {
    try {
        val bmp = ImageUrls.getCroppedImage(imagePrefix, 64, true).loadBitmap()
        // Switches to the main thread because the cache step uses setValue.
        withContext(Dispatchers.Main) {
            cacheBitmapContinuation(bmp, bitmaps, imagePrefix, viewModel)
        }
    } catch (e: Exception) {
        Log.e("OrderDetailViewModel", "Error loading image for product ID: $imagePrefix", e)
    }
}
