package com.yandex.mapkit.search;

/**
 * Stand-in for Yandex MapKit's SearchManagerType. The stand-in has one search manager whatever
 * the type.
 */
public enum SearchManagerType {
    ONLINE,
    OFFLINE,
    COMBINED
}
