package com.yandex.mapkit.search;

/**
 * Stand-in for Yandex MapKit's SearchOptions. The code passes the defaults only.
 */
public class SearchOptions {
    /**
     * Has no options to set, unlike MapKit's SearchOptions.
     */
    public SearchOptions() {
    }
}
