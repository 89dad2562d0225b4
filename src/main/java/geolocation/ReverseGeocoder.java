/*
 * Reverse-geocodes a point with the platform Geocoder, asking for at most one result in the
 * default locale. It emits one Address2 or an error.
 */
package geolocation;

import android.location.Address;
import android.location.Geocoder;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import reactive.LocationSource;
import um.b_2;

/**
 * The address of a map point, from the platform's Geocoder. Emits one Address2 (with only the
 * coordinates when the Geocoder knows nothing there), on subscription.
 */
public final class ReverseGeocoder {
    private ReverseGeocoder() {
    }

    public static b_2<Address2> getAddress(double latitude, double longitude) {
        return LocationSource.create(emitter -> {
            // Starts with the coordinates only. This is what gets emitted when the Geocoder
            // returns null or no addresses.
            Address2 result = new Address2(new PosLocation(latitude, longitude));
            try {
                List<Address> found = new Geocoder(Application.getInstance(), Locale.getDefault())
                        .getFromLocation(latitude, longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    // getMaxAddressLineIndex is -1 when the address has no lines, and addressLine
                    // then stays null. fullAddress copies it, so both hold only the first line.
                    result.addressLine = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    result.fullAddress = result.addressLine;
                    result.city = address.getLocality();
                    result.country = address.getCountryName();
                    result.zip = address.getPostalCode();
                }
            } catch (IOException e) {
                // When the lookup's network or I/O fails, the stream ends with that error and no
                // value is emitted.
                emitter.onError(e);
                return;
            }
            emitter.onNext(result);
            emitter.onCompleted();
        });
    }
}
