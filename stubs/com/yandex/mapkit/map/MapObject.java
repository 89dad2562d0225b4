package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Yandex MapKit's MapObject (com.yandex.mapkit.map.MapObject): user data, visibility,
 * validity (false once removed from its collection) and tap listeners. The stand-in MapView hands
 * taps to these listeners.
 */
public abstract class MapObject {
    private final MapObjectCollection parent;
    private Object userData;
    private boolean visible = true;
    boolean valid = true;
    final List<MapObjectTapListener> tapListeners = new ArrayList<>();

    MapObject(MapObjectCollection parent) {
        this.parent = parent;
    }

    public MapObjectCollection getParent() {
        return parent;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isValid() {
        return valid;
    }

    public void addTapListener(MapObjectTapListener listener) {
        // The listener is held by a strong reference here, whereas MapKit keeps a weak reference,
        // so there a listener must be kept alive by the caller.
        tapListeners.add(listener);
    }

    public void removeTapListener(MapObjectTapListener listener) {
        tapListeners.remove(listener);
    }

    /** Whether a tap at this point (screen position sx/sy on the given map) hits this object. */
    abstract boolean hits(Map map, Point point, float sx, float sy);
}
