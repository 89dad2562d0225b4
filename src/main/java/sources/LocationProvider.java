/*
 * Lets a store screen act as HoursHost: the host's store stream is the one getLocationSource()
 * builds, so an implementer writes only that method.
 */
package sources;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import host.HoursHost;
import reactive.LocationSource;

/**
 * The store screen: it hands its tabs the store stream it builds in getLocationSource().
 */
public interface LocationProvider extends HoursHost {
    LocationSource<StoreFullDto> getLocationSource();

    @Override
    default LocationSource<StoreFullDto> getStore() {
        return getLocationSource();
    }
}
