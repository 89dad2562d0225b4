/*
 * Stores a placemark's point, its icon (an image or a view, where setting one clears the other)
 * and its icon style, and works out taps in screen pixels. A tap hits when it falls inside the
 * icon's rectangle, which is scaled and placed by the anchor, or within 24 pixels of the point
 * when the icon has no size.
 */
package com.yandex.mapkit.map;

import android.view.View;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

/**
 * Stand-in for Yandex MapKit's PlacemarkMapObject: a point with an icon (an image or a view).
 */
public class PlacemarkMapObject extends MapObject {
    /** Touch slop around a placemark without an icon, in pixels. */
    private static final float DEFAULT_RADIUS = 24f;

    private Point geometry;
    private ImageProvider image;
    private ViewProvider view;
    private IconStyle iconStyle = new IconStyle();

    PlacemarkMapObject(MapObjectCollection parent, Point geometry) {
        super(parent);
        this.geometry = geometry;
    }

    public Point getGeometry() {
        return geometry;
    }

    public void setGeometry(Point geometry) {
        this.geometry = geometry;
    }

    public void setIcon(ImageProvider image) {
        this.image = image;
        this.view = null;
    }

    public void setIcon(ImageProvider image, IconStyle style) {
        setIcon(image);
        this.iconStyle = style;
    }

    public void setView(ViewProvider view) {
        this.view = view;
        this.image = null;
    }

    public void setIconStyle(IconStyle style) {
        this.iconStyle = style;
    }

    public IconStyle getIconStyle() {
        return iconStyle;
    }

    public ImageProvider getImage() {
        return image;
    }

    public ViewProvider getViewProvider() {
        return view;
    }

    /** The icon's width and height in pixels (0 if none). */
    float[] iconSize() {
        float scale = iconStyle.getScale() != null ? iconStyle.getScale() : 1f;
        if (image != null && image.getImage() != null) {
            return new float[]{image.getImage().getWidth() * scale, image.getImage().getHeight() * scale};
        }
        if (view != null) {
            View v = view.getView();
            if (v.getMeasuredWidth() == 0) {
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            return new float[]{v.getMeasuredWidth() * scale, v.getMeasuredHeight() * scale};
        }
        return new float[]{0f, 0f};
    }

    /** Top-left corner of the icon on screen, from the anchor (centre if none is set). */
    float[] iconOrigin(Map map) {
        float[] at = map.toScreen(geometry);
        float[] size = iconSize();
        float ax = iconStyle.getAnchor() != null ? iconStyle.getAnchor().x : 0.5f;
        float ay = iconStyle.getAnchor() != null ? iconStyle.getAnchor().y : 0.5f;
        return new float[]{at[0] - size[0] * ax, at[1] - size[1] * ay};
    }

    @Override
    boolean hits(Map map, Point point, float sx, float sy) {
        float[] size = iconSize();
        if (size[0] <= 0 || size[1] <= 0) {
            float[] at = map.toScreen(geometry);
            return Math.hypot(at[0] - sx, at[1] - sy) <= DEFAULT_RADIUS;
        }
        float[] origin = iconOrigin(map);
        return sx >= origin[0] && sx <= origin[0] + size[0] && sy >= origin[1] && sy <= origin[1] + size[1];
    }
}
