/*
 * Adapts the tracked store API to typed calls. getFilteredStoresTracked and getStore2 are the only
 * abstract members. The defaults cast their replies to GetFilteredStoresResponse or
 * GetStoreResponse to get at the stores. getTenantByAlias runs a one-item query on the tenant
 * alias, then loads the first store found in full.
 */
package stores;

import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.entity.StoreEntityImpl;
import com.mirotra.customer.core.store.entity.StoreField;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.responses.GetFilteredStoresResponse;

import java.util.List;

import reactive.Deferred;
import reactive.LocationSource;
import responses.GetStoreResponse;
import um.b_2;
import um.f_2;

/**
 * The store API (network.StoreApi) under the names other screens call it by: pages of a store
 * query, one store, and the store a tenant alias (from a QR code) leads to.
 */
public interface StoreService {
    /** The store API seen as this service (network.StoreApi already is one). */
    static StoreService of(network.StoreApi api) {
        // Returning the api compiles only because network.StoreApi is a subtype of this interface,
        // so no wrapper is made.
        return api;
    }

    LocationSource getFilteredStoresTracked(StoreEntity filters, int page, int count, String jobTag);

    Deferred getStore2(String storeId);

    /**
     * The stores of a page of the query; a newer request with the same tag cancels the one still
     * running.
     */
    default b_2<List<StoreLessDto>> getStores(StoreEntity filters, int page, int count, String jobTag) {
        return getFilteredStoresTracked(filters, page, count, jobTag)
                .A(response -> storesOf((GetFilteredStoresResponse) response));
    }

    default b_2<List<StoreLessDto>> getStores(StoreEntity filters, int page, int count) {
        // All untagged page requests share one tag, so under the tag rule a new one cancels the
        // previous one that is still running.
        return getStores(filters, page, count, "StoreService");
    }

    /** The stores of a reply; an empty list when it has none. */
    static List<StoreLessDto> storesOf(GetFilteredStoresResponse response) {
        // A null reply, null result or null results list each yields a new empty list, never null.
        List<StoreLessDto> stores = response != null && response.result != null ? response.result.results : null;
        return stores != null ? stores : new java.util.ArrayList<>();
    }

    default f_2<StoreFullDto> getStore(String storeId) {
        return getStore2(storeId).o(response -> ((GetStoreResponse) response).result);
    }

    /** The first store of the tenant with that alias, or null when it has none. */
    default f_2<StoreFullDto> getTenantByAlias(String alias) {
        StoreEntity query = new StoreEntityImpl();
        query.addCondition(new FilterCondition(alias, StoreField.TENANT_ALIAS.selectorValue,
                PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        query.prepareForRequest();
        // Asks for page 0 with a single item under its own tag, so repeated alias lookups replace
        // each other.
        return getFilteredStoresTracked(query, 0, 1, "TenantByAlias").Y().k(response -> {
            GetFilteredStoresResponse page = (GetFilteredStoresResponse) response;
            List<StoreLessDto> stores = page.result != null ? page.result.results : null;
            // When no store matches the alias, the result is a null store rather than an error;
            // otherwise the first store's id is loaded in full through getStore.
            return stores == null || stores.isEmpty() ? f_2.m(null) : getStore(stores.get(0).id);
        });
    }
}
