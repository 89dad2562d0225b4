package com.yandex.mapkit.search;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.network.RemoteError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Yandex MapKit's SearchManager (reverse geocoding by point), which no registry here
 * serves. It asks the reverse geocoder set with SearchFactory.setReverseGeocoder (fed from the
 * backend stand-in's data) and answers on the main looper like MapKit: one toponym at the point
 * when the geocoder knows the place, no result when it does not, a RemoteError when it throws.
 */
public class SearchManager {

    SearchManager() {
    }

    /**
     * Zoom and search options are ignored here, and the answer comes from the local reverse
     * geocoder on the main looper, not from MapKit's search server.
     */
    public Session submit(final Point point, Integer zoom, SearchOptions searchOptions, final Session.SearchListener listener) {
        final Session session = new Session();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (session.isCancelled()) {
                return;
            }
            Response response;
            try {
                response = reverseGeocode(point);
            } catch (RuntimeException e) {
                listener.onSearchError(new RemoteError() {
                    @Override
                    public String toString() {
                        return "RemoteError: " + e;
                    }
                });
                return;
            }
            listener.onSearchResponse(response);
        });
        return session;
    }

    private static Response reverseGeocode(Point point) {
        List<GeoObjectCollection.Item> items = new ArrayList<>();
        Map<String, String> found = SearchFactory.reverseGeocoder != null
                ? SearchFactory.reverseGeocoder.apply(point.getLatitude(), point.getLongitude()) : null;
        if (found != null && !found.isEmpty()) {
            List<Address.Component> components = new ArrayList<>();
            StringBuilder formatted = new StringBuilder();
            for (Map.Entry<String, String> entry : found.entrySet()) {
                Address.Component.Kind kind;
                try {
                    kind = Address.Component.Kind.valueOf(entry.getKey());
                } catch (IllegalArgumentException e) {
                    kind = Address.Component.Kind.OTHER;
                }
                components.add(new Address.Component(entry.getValue(), Collections.singletonList(kind)));
                if (formatted.length() > 0) {
                    formatted.append(", ");
                }
                formatted.append(entry.getValue());
            }
            Address address = new Address(formatted.toString(), components);
            GeoObject geoObject = new GeoObject(formatted.toString(), Collections.singletonList(Geometry.fromPoint(point)),
                    new ToponymObjectMetadata(address, point));
            items.add(new GeoObjectCollection.Item(geoObject));
        }
        return new Response(new GeoObjectCollection(items));
    }
}
