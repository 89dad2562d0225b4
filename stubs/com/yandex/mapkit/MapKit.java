package com.yandex.mapkit;

/**
 * Stand-in for Yandex MapKit's MapKit object (com.yandex.mapkit.MapKit, returned by
 * MapKitFactory.getInstance()). It only counts start/stop pairs; there is no tile engine behind it.
 */
public class MapKit {
    private int started;

    MapKit() {
    }

    public void onStart() {
        started++;
    }

    public void onStop() {
        if (started > 0) {
            started--;
        }
    }

    /** Whether more onStart than onStop calls were made. */
    public boolean isStarted() {
        return started > 0;
    }
}
