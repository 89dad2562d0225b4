package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Yandex MapKit's MapObjectCollection: an ordered group of map objects and child
 * collections. Listeners added to a collection get the taps on every object in it.
 */
public class MapObjectCollection extends MapObject {
    private final List<MapObject> children = new ArrayList<>();

    MapObjectCollection(MapObjectCollection parent) {
        super(parent);
    }

    public PlacemarkMapObject addPlacemark(Point point) {
        return add(new PlacemarkMapObject(this, point));
    }

    public PlacemarkMapObject addPlacemark(Point point, ImageProvider image) {
        PlacemarkMapObject placemark = new PlacemarkMapObject(this, point);
        placemark.setIcon(image);
        return add(placemark);
    }

    public PlacemarkMapObject addPlacemark(Point point, ViewProvider view) {
        PlacemarkMapObject placemark = new PlacemarkMapObject(this, point);
        placemark.setView(view);
        return add(placemark);
    }

    public PolygonMapObject addPolygon(Polygon polygon) {
        return add(new PolygonMapObject(this, polygon));
    }

    public MapObjectCollection addCollection() {
        return add(new MapObjectCollection(this));
    }

    /** Removes the object, which is then no longer valid; an object of another collection stays. */
    public void remove(MapObject mapObject) {
        if (children.remove(mapObject)) {
            invalidate(mapObject);
        }
    }

    public void clear() {
        for (MapObject child : children) {
            invalidate(child);
        }
        children.clear();
    }

    /** The objects in drawing order (the last one is on top). */
    public List<MapObject> getChildren() {
        return Collections.unmodifiableList(children);
    }

    private <T extends MapObject> T add(T mapObject) {
        children.add(mapObject);
        return mapObject;
    }

    private static void invalidate(MapObject mapObject) {
        mapObject.valid = false;
        if (mapObject instanceof MapObjectCollection) {
            ((MapObjectCollection) mapObject).clear();
        }
    }

    @Override
    boolean hits(Map map, Point point, float sx, float sy) {
        return false;
    }

    /**
     * Hands a tap to the topmost visible objects it hits, each with its own and then its
     * collections' listeners, until one listener returns true.
     */
    boolean dispatchTap(Map map, Point point, float sx, float sy) {
        if (!isVisible()) {
            return false;
        }
        List<MapObject> snapshot = new ArrayList<>(children);
        for (int i = snapshot.size() - 1; i >= 0; i--) {
            MapObject child = snapshot.get(i);
            if (!child.isValid()) {
                continue;
            }
            if (child instanceof MapObjectCollection) {
                if (((MapObjectCollection) child).dispatchTap(map, point, sx, sy)) {
                    return true;
                }
            } else if (child.isVisible() && child.hits(map, point, sx, sy)) {
                for (MapObject target = child; target != null; target = target.getParent()) {
                    for (MapObjectTapListener listener : new ArrayList<>(target.tapListeners)) {
                        if (listener.onMapObjectTap(child, point)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
