/*
 * Holds what the photo viewer takes from a screen image: the ImageView, whose current drawable
 * serves as the preview, plus the image id and width recorded by setImage. Values are only stored
 * here; nothing is loaded.
 */
package com.mirotra.customer.core.common.views;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The image a photo viewer place shows: the view it came from and the id of the full image.
 * round asks for a circular crop of the preview.
 */
public class ImageReceiver {

    protected final ImageView imageView;
    protected final boolean round;
    private String imageId;
    private int width;

    public ImageReceiver(ImageView imageView, boolean round) {
        this.imageView = imageView;
        this.round = round;
    }

    /** Records which image to show at what width; the view keeps its loaded preview meanwhile. */
    public void setImage(String imageId, boolean crop, int width, boolean scaleWithDensity) {
        this.imageId = imageId;
        this.width = width;
    }

    public String getImageId() {
        return imageId;
    }

    public int getWidth() {
        return width;
    }

    public Drawable getDrawable() {
        // Returns null when there is no view, and PhotoViewer.openPhoto then sets an empty image.
        return imageView != null ? imageView.getDrawable() : null;
    }
}
