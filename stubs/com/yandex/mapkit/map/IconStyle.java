package com.yandex.mapkit.map;

import android.graphics.PointF;

/**
 * Stand-in for Yandex MapKit's IconStyle: anchor (fractions of the icon; centre when unset) and
 * scale.
 */
public class IconStyle {
    private PointF anchor;
    private Float scale;

    public IconStyle() {
    }

    public IconStyle setAnchor(PointF anchor) {
        this.anchor = anchor;
        return this;
    }

    public IconStyle setScale(Float scale) {
        this.scale = scale;
        return this;
    }

    public PointF getAnchor() {
        return anchor;
    }

    public Float getScale() {
        return scale;
    }
}
