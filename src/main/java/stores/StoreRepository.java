/*
 * Process-wide singleton that caches full stores by id and passes store queries on to the
 * StoreService of the shared component. keep fills the cache from server replies, getStore reads
 * from it first, and clear empties it. Page queries are never cached.
 */
package stores;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import responses.GetStoreResponse;
import um.b_2;
import um.f_2;

/**
 * The stores the screens show: full stores by id, kept once loaded so that screens opened one
 * after the other do not ask the server again, and pages of a store query.
 */
public class StoreRepository {

    private static StoreRepository instance;

    /**
     * A ConcurrentHashMap rejects null keys and values, which is why getStore and keep check for
     * null before touching it.
     */
    private final Map<String, StoreFullDto> stores = new ConcurrentHashMap<>();

    public static synchronized StoreRepository getInstance() {
        if (instance == null) {
            instance = new StoreRepository();
        }
        return instance;
    }

    private static StoreService api() {
        return Application.getSharedComponent().getStoreService();
    }

    /** The store, from the ones already loaded when it is there, else from the server. */
    public f_2<StoreFullDto> getStore(String storeId) {
        // A null id skips the cache and goes to the server. A cached store is returned without any
        // request.
        StoreFullDto store = storeId != null ? stores.get(storeId) : null;
        return store != null ? f_2.m(store) : fetchStore(storeId);
    }

    /** The store from the server; the copy kept is replaced. */
    public f_2<StoreFullDto> fetchStore(String storeId) {
        return loadStore(storeId).o(response -> response.result);
    }

    /** The server's reply for the store; its store is kept for getStore. */
    public f_2<GetStoreResponse> loadStore(String storeId) {
        // keep returns the reply it was given, so callers receive the server's reply object itself
        // while its store is stored for later getStore calls.
        return api().getStore2(storeId).o(response -> keep(storeId, (GetStoreResponse) response));
    }

    /**
     * A load that shows a loader is the user asking for the store, so it goes to the server; a
     * silent one may use the copy kept.
     */
    public f_2<StoreFullDto> loadStore(String storeId, boolean showLoader) {
        return showLoader ? fetchStore(storeId) : getStore(storeId);
    }

    /** The store query the store list uses (StoreFilterRepository), as a one-item stream. */
    public b_2<StoreEntity> loadStore() {
        return StoreFilterRepository.getInstance().getFilter();
    }

    /** A page of the stores matching the query. */
    public b_2<List<StoreLessDto>> getStores(StoreEntity filters, int page, int count) {
        return api().getStores(filters, page, count);
    }

    public b_2<List<StoreLessDto>> findStores(StoreEntity filters, int page, int count) {
        return getStores(filters, page, count);
    }

    /** Forgets the stores kept, e.g. after a tenant change. */
    public void clear() {
        stores.clear();
    }

    private GetStoreResponse keep(String storeId, GetStoreResponse response) {
        // A reply without a store, or a null id, leaves the cache as it was, so an earlier copy of
        // the store survives.
        if (response != null && response.result != null && storeId != null) {
            stores.put(storeId, response.result);
        }
        return response;
    }
}
