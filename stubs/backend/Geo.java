package backend;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yandex.mapkit.search.SearchFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: answers the map SDK stand-ins' geocoding (Yandex search, Google
 * Places) from the stores' addresses in data.json. A point is reverse-geocoded to the nearest
 * store's address within MAX_DISTANCE_DEGREES; places are the stores.
 */
final class Geo {
    private static final double MAX_DISTANCE_DEGREES = 0.05;

    private Geo() {
    }

    static void install(JsonObject data) {
        SearchFactory.setReverseGeocoder((latitude, longitude) -> {
            JsonObject nearest = null;
            double best = MAX_DISTANCE_DEGREES;
            for (JsonElement store : data.getAsJsonArray("stores")) {
                JsonObject address = store.getAsJsonObject().getAsJsonObject("address");
                double distance = Math.hypot(address.get("latitude").getAsDouble() - latitude,
                        address.get("longitude").getAsDouble() - longitude);
                if (distance <= best) {
                    best = distance;
                    nearest = address;
                }
            }
            // A point beyond MAX_DISTANCE_DEGREES of every store gets no address here, unlike
            // Yandex MapKit search, which reverse-geocodes any point.
            if (nearest == null) {
                return null;
            }
            Map<String, String> parts = new LinkedHashMap<>();
            parts.put("LOCALITY", nearest.get("city").getAsString());
            parts.put("STREET", nearest.get("street").getAsString());
            return parts;
        });
        // Only the stores are places here, unlike Google Places, which searches its own worldwide
        // data.
        Places.setPlaceSource(() -> {
            List<Place> places = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("stores")) {
                JsonObject store = element.getAsJsonObject();
                JsonObject address = store.getAsJsonObject("address");
                places.add(Place.builder()
                        .setId(store.get("id").getAsString())
                        .setName(store.get("name").getAsString())
                        .setAddress(address.get("street").getAsString() + ", " + address.get("city").getAsString())
                        .setLatLng(new LatLng(address.get("latitude").getAsDouble(), address.get("longitude").getAsDouble()))
                        .build());
            }
            return places;
        });
    }
}
