package stores;

import com.mirotra.customer.core.store.entity.StoreEntity;

import network.StoreApi;
import reactive.LocationSource;

/**
 * Pages of a store query, tagged so that a newer request with the same tag cancels the one still
 * running. It is StoreApi.getFilteredStoresTracked (see of(StoreApi)).
 */
@FunctionalInterface
public interface StoreService {
    LocationSource getStores(StoreEntity filters, int page, int count, String jobTag);

    default LocationSource getStores(StoreEntity filters, int page, int count) {
        return getStores(filters, page, count, "StoreService");
    }

    static StoreService of(StoreApi api) {
        return api::getFilteredStoresTracked;
    }
}
