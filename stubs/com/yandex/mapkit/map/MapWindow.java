package com.yandex.mapkit.map;

/**
 * Stand-in for Yandex MapKit's MapWindow (com.yandex.mapkit.map.MapWindow): the window of a
 * MapView onto its Map. The focus region is the whole view.
 */
public class MapWindow {
    private final Map map;

    public MapWindow(Map map) {
        this.map = map;
    }

    public Map getMap() {
        return map;
    }

    public VisibleRegion getFocusRegion() {
        return map.getVisibleRegion();
    }

    public int width() {
        return (int) map.width();
    }

    public int height() {
        return (int) map.height();
    }

    /** Stand-in only: makes the Map of a MapView. */
    public static MapWindow create(android.view.View view) {
        return new MapWindow(new Map(view));
    }
}
