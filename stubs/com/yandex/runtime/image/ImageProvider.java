package com.yandex.runtime.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the Yandex runtime's ImageProvider (com.yandex.runtime.image.ImageProvider): gives
 * a placemark's icon as a Bitmap, from a resource (bitmap or drawable) or a ready Bitmap.
 */
public abstract class ImageProvider {

    /**
     * MapKit's ImageProvider also declares an abstract getId; this stub has only getImage.
     */
    public abstract Bitmap getImage();

    public static ImageProvider fromBitmap(final Bitmap bitmap) {
        return new ImageProvider() {
            @Override
            public Bitmap getImage() {
                return bitmap;
            }
        };
    }

    public static ImageProvider fromResource(final Context context, final int resourceId) {
        return new ImageProvider() {
            private Bitmap image;

            @Override
            public Bitmap getImage() {
                if (image == null) {
                    image = BitmapFactory.decodeResource(context.getResources(), resourceId);
                }
                if (image == null) {
                    Drawable drawable = ContextCompat.getDrawable(context, resourceId);
                    int w = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
                    int h = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
                    image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, w, h);
                        drawable.draw(new Canvas(image));
                    }
                }
                return image;
            }
        };
    }
}
