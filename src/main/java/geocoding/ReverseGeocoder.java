/*
 * Reverse-geocodes a point with the map SDK's combined search manager and turns the first result
 * into an Address2. reverseGeocode only wraps search in a b_2, and search creates a new manager
 * for each run. When the search finishes, the listener calls toAddress, emits one value and
 * completes. When it fails, the listener emits an error instead. The static PENDING set is the
 * only state shared between searches.
 */
package geocoding;

import com.mirotra.customer.core.common.models.Address2;
import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.search.Address;
import com.yandex.mapkit.search.Response;
import com.yandex.mapkit.search.SearchFactory;
import com.yandex.mapkit.search.SearchManager;
import com.yandex.mapkit.search.SearchManagerType;
import com.yandex.mapkit.search.SearchOptions;
import com.yandex.mapkit.search.Session;
import com.yandex.mapkit.search.ToponymObjectMetadata;
import com.yandex.runtime.Error;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import reactive.ResultEmitter;
import um.b_2;

/**
 * The address at a map point, found with the map SDK's search. Emits one address at the point:
 * the street and city the search found, or only the point when it found none.
 */
public final class ReverseGeocoder {

    /**
     * Keeps each running search's manager and session reachable until a callback fires. The
     * entries are arrays, which hash and compare by identity, so every request is its own entry.
     * Filling in request[1] after the add does not disturb the set.
     */
    private static final Set<Object[]> PENDING = Collections.synchronizedSet(new HashSet<>());

    private ReverseGeocoder() {
    }

    public static b_2<Address2> reverseGeocode(double latitude, double longitude) {
        return b_2.create(emitter -> search(latitude, longitude, emitter));
    }

    @SuppressWarnings("unchecked")
    private static void search(double latitude, double longitude, ResultEmitter emitter) {
        Point point = new Point(latitude, longitude);
        SearchManager manager = SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED);
        // Slot 0 holds the manager and slot 1 the session, which is set once submit returns.
        Object[] request = new Object[] {manager, null};
        PENDING.add(request);
        request[1] = manager
                .submit(point, 16, new SearchOptions(), new Session.SearchListener() {
                    @Override
                    public void onSearchResponse(Response response) {
                        // Both callbacks remove the entry before emitting, so a finished search no
                        // longer holds its manager and session.
                        PENDING.remove(request);
                        emitter.onNext(toAddress(response, latitude, longitude));
                        emitter.onCompleted();
                    }

                    @Override
                    public void onSearchError(Error error) {
                        PENDING.remove(request);
                        // Only the string form of the SDK error is kept, inside an
                        // IllegalStateException; no value is emitted.
                        emitter.onError(new IllegalStateException(String.valueOf(error)));
                    }
                });
    }

    private static Address2 toAddress(Response response, double latitude, double longitude) {
        Address2 address = new Address2();
        address.latitude = latitude;
        address.longitude = longitude;
        // With no result, the emitted address carries only the coordinates.
        if (response.getCollection().getChildren().isEmpty()) {
            return address;
        }
        // Only the first result is read; any later ones are ignored.
        GeoObject found = response.getCollection().getChildren().get(0).getObj();
        ToponymObjectMetadata metadata = found.getMetadataContainer().getItem(ToponymObjectMetadata.class);
        if (metadata == null) {
            return address;
        }
        Address parts = metadata.getAddress();
        address.fullAddress = parts.getFormattedAddress();
        // Each component sets at most one field, checked as locality, then country, then street. A
        // component of two kinds counts only as the first of these. When several components share
        // a kind, the last one wins.
        for (Address.Component component : parts.getComponents()) {
            if (component.getKinds().contains(Address.Component.Kind.LOCALITY)) {
                address.city = component.getName();
            } else if (component.getKinds().contains(Address.Component.Kind.COUNTRY)) {
                address.country = component.getName();
            } else if (component.getKinds().contains(Address.Component.Kind.STREET)) {
                address.addressLine = component.getName();
            }
        }
        // With no street component, addressLine falls back to the whole formatted address.
        if (address.addressLine == null) {
            address.addressLine = address.fullAddress;
        }
        return address;
    }
}
