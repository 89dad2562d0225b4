/*
 * Answers two questions from the shared component's repositories, reading them afresh on every
 * call: whether Places search can be used, and which rectangle its suggestions should favour.
 */
package com.mirotra.customer.core.profile.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.services.TenantRepository;

/**
 * How a new delivery address is picked: through Google Places search when the tenant uses Google
 * maps with a key, otherwise on the map; and which area the Places suggestions favour.
 */
public class AddressSettings {

    /** Half the side of the square around the customer that suggestions favour, in degrees (about 50 km). */
    private static final double BIAS_HALF_SIDE = 0.45;

    /**
     * Places needs both a map other than Yandex and a non-empty Google Maps key, so a tenant with
     * a key but a Yandex map still gets false.
     */
    public boolean isPlacesEnabled() {
        TenantRepository tenants = Application.getSharedComponent().getTenantRepository();
        String key = tenants.getGoogleMapsApiKey();
        return !tenants.isYandexMap() && key != null && !key.isEmpty();
    }

    /**
     * A square around the last known location of the customer, or null (no bias) while the
     * location is not known.
     */
    public LocationBias getAutocompleteBounds() {
        PosLocation location = Application.getSharedComponent().getLocationProvider().getLastLocation();
        if (location == null || !location.hasCoordinates()) {
            return null;
        }
        // The square is centred on the last fix: at 60.17, 24.94 it runs from 59.72, 24.49 to
        // 60.62, 25.39.
        return RectangularBounds.newInstance(
                new LatLng(location.getLatitude() - BIAS_HALF_SIDE, location.getLongitude() - BIAS_HALF_SIDE),
                new LatLng(location.getLatitude() + BIAS_HALF_SIDE, location.getLongitude() + BIAS_HALF_SIDE));
    }
}
