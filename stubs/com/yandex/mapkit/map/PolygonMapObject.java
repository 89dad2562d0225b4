package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;

/**
 * Stand-in for Yandex MapKit's PolygonMapObject: a polygon with stroke and fill colours; a tap
 * hits it when it falls inside the outer ring and outside the holes.
 */
public class PolygonMapObject extends MapObject {
    private Polygon geometry;
    private int strokeColor;
    private int fillColor;

    PolygonMapObject(MapObjectCollection parent, Polygon geometry) {
        super(parent);
        this.geometry = geometry;
    }

    public Polygon getGeometry() {
        return geometry;
    }

    public void setGeometry(Polygon geometry) {
        this.geometry = geometry;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    @Override
    boolean hits(Map map, Point point, float sx, float sy) {
        return geometry.contains(point);
    }
}
