package com.yandex.mapkit.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Yandex MapKit's Map (com.yandex.mapkit.map.Map), which no registry here serves.
 * There are no tiles: it keeps the camera position, the map objects and the listeners, projects
 * with Web Mercator (256 px tiles times the screen density, no rotation or tilt) onto the size of
 * its MapView, and hands taps to map objects, then to geo-object tap listeners (the tapped point
 * stands for the geo object under it), then to input listeners. Camera moves take effect at once.
 */
public class Map {

    /** MapKit's camera-move callback. */
    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private final View view;
    private final MapObjectCollection mapObjects = new MapObjectCollection(null);
    private final List<GeoObjectTapListener> geoObjectTapListeners = new ArrayList<>();
    private final List<InputListener> inputListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new Point(0, 0), 1f, 0f, 0f);
    private GeoObjectSelectionMetadata selectedGeoObject;
    private int geoObjectCount;

    Map(View view) {
        this.view = view;
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void move(CameraPosition position) {
        cameraPosition = position;
        view.invalidate();
    }

    /**
     * The animation is ignored and the callback runs with true before this method returns, unlike
     * MapKit, which calls it only once the animated move has ended.
     */
    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        move(position);
        if (callback != null) {
            callback.onMoveFinished(true);
        }
    }

    /** The camera position that fits the bounding box of the geometry into the view. */
    public CameraPosition cameraPosition(Geometry geometry) {
        BoundingBox box = geometry.getBoundingBox();
        if (box == null) {
            return new CameraPosition(geometry.getPoint(), cameraPosition.getZoom(), 0f, 0f);
        }
        Point sw = box.getSouthWest();
        Point ne = box.getNorthEast();
        Point center = new Point((sw.getLatitude() + ne.getLatitude()) / 2, (sw.getLongitude() + ne.getLongitude()) / 2);
        double dx = Math.abs(worldX(ne) - worldX(sw)) * tileSize();
        double dy = Math.abs(worldY(ne) - worldY(sw)) * tileSize();
        double scale = Math.min(dx > 0 ? width() / dx : Double.MAX_VALUE, dy > 0 ? height() / dy : Double.MAX_VALUE);
        float zoom = scale == Double.MAX_VALUE ? cameraPosition.getZoom() : (float) Math.max(0, Math.min(21, Math.log(scale) / Math.log(2)));
        return new CameraPosition(center, zoom, 0f, 0f);
    }

    public VisibleRegion getVisibleRegion() {
        float w = width();
        float h = height();
        return new VisibleRegion(fromScreen(0, 0), fromScreen(w, 0), fromScreen(0, h), fromScreen(w, h));
    }

    public void addTapListener(GeoObjectTapListener listener) {
        // The listener is held by a strong reference here, whereas MapKit keeps only a weak
        // reference to it, so a listener that nothing else holds can stop getting taps there but
        // not in this stub.
        geoObjectTapListeners.add(listener);
    }

    public void removeTapListener(GeoObjectTapListener listener) {
        geoObjectTapListeners.remove(listener);
    }

    public void addInputListener(InputListener listener) {
        // The listener is held by a strong reference, unlike MapKit's weak reference to input
        // listeners.
        inputListeners.add(listener);
    }

    public void removeInputListener(InputListener listener) {
        inputListeners.remove(listener);
    }

    public void selectGeoObject(GeoObjectSelectionMetadata metadata) {
        // The metadata is only stored; nothing is highlighted, unlike MapKit, which marks the
        // selected object on the base map.
        selectedGeoObject = metadata;
    }

    public void deselectGeoObject() {
        selectedGeoObject = null;
    }

    /** The geo object last selected and not deselected, or null. */
    public GeoObjectSelectionMetadata getSelectedGeoObject() {
        return selectedGeoObject;
    }

    /** Stand-in only: a tap at view coordinates x/y, as MapView's touch handling sends it. */
    public void tap(float x, float y) {
        Point point = fromScreen(x, y);
        if (mapObjects.dispatchTap(this, point, x, y)) {
            return;
        }
        if (!geoObjectTapListeners.isEmpty()) {
            GeoObject geoObject = new GeoObject(null, Collections.singletonList(Geometry.fromPoint(point)),
                    new GeoObjectSelectionMetadata("geo-" + (++geoObjectCount)));
            for (GeoObjectTapListener listener : new ArrayList<>(geoObjectTapListeners)) {
                if (listener.onObjectTap(new GeoObjectTapEvent(geoObject))) {
                    return;
                }
            }
        }
        for (InputListener listener : new ArrayList<>(inputListeners)) {
            listener.onMapTap(this, point);
        }
    }

    /** Stand-in only: draws polygons and placemarks (no base map) as MapView.onDraw asks. */
    public void draw(Canvas canvas) {
        draw(canvas, mapObjects, new Paint(Paint.ANTI_ALIAS_FLAG));
    }

    private void draw(Canvas canvas, MapObjectCollection collection, Paint paint) {
        if (!collection.isVisible()) {
            return;
        }
        for (MapObject child : collection.getChildren()) {
            if (!child.isVisible()) {
                continue;
            }
            if (child instanceof MapObjectCollection) {
                draw(canvas, (MapObjectCollection) child, paint);
            } else if (child instanceof PolygonMapObject) {
                PolygonMapObject polygon = (PolygonMapObject) child;
                Path path = new Path();
                path.setFillType(Path.FillType.EVEN_ODD);
                addRing(path, polygon.getGeometry().getOuterRing());
                for (LinearRing hole : polygon.getGeometry().getInnerRings()) {
                    addRing(path, hole);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(polygon.getFillColor());
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(polygon.getStrokeColor());
                canvas.drawPath(path, paint);
            } else if (child instanceof PlacemarkMapObject) {
                PlacemarkMapObject placemark = (PlacemarkMapObject) child;
                float[] origin = placemark.iconOrigin(this);
                float[] size = placemark.iconSize();
                if (placemark.getImage() != null && placemark.getImage().getImage() != null) {
                    Bitmap bitmap = placemark.getImage().getImage();
                    canvas.drawBitmap(bitmap, null, new RectF(origin[0], origin[1], origin[0] + size[0], origin[1] + size[1]), paint);
                } else if (placemark.getViewProvider() != null) {
                    View icon = placemark.getViewProvider().getView();
                    icon.layout(0, 0, icon.getMeasuredWidth(), icon.getMeasuredHeight());
                    canvas.save();
                    canvas.translate(origin[0], origin[1]);
                    icon.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    private void addRing(Path path, LinearRing ring) {
        List<Point> points = ring.getPoints();
        for (int i = 0; i < points.size(); i++) {
            float[] p = toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        path.close();
    }

    float[] toScreen(Point point) {
        double scale = tileSize() * Math.pow(2, cameraPosition.getZoom());
        Point target = cameraPosition.getTarget();
        return new float[]{
                (float) ((worldX(point) - worldX(target)) * scale + width() / 2),
                (float) ((worldY(point) - worldY(target)) * scale + height() / 2)};
    }

    Point fromScreen(float x, float y) {
        double scale = tileSize() * Math.pow(2, cameraPosition.getZoom());
        Point target = cameraPosition.getTarget();
        double wx = worldX(target) + (x - width() / 2) / scale;
        double wy = worldY(target) + (y - height() / 2) / scale;
        double longitude = wx * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new Point(latitude, longitude);
    }

    private static double worldX(Point p) {
        return (p.getLongitude() + 180.0) / 360.0;
    }

    private static double worldY(Point p) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.getLatitude())));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    private double tileSize() {
        return 256.0 * view.getResources().getDisplayMetrics().density;
    }

    /** The view's size, or the screen's before the view is laid out. */
    float width() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
    }

    float height() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
    }
}
