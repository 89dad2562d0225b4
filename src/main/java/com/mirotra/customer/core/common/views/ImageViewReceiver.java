/*
 * Adapts a nullable Boolean round to the base class, where null counts as false.
 */
package com.mirotra.customer.core.common.views;

import android.widget.ImageView;

/** An ImageReceiver for a plain ImageView (a store's backdrop). */
public class ImageViewReceiver extends ImageReceiver {

    public ImageViewReceiver(ImageView imageView, Boolean round) {
        super(imageView, Boolean.TRUE.equals(round));
    }
}
