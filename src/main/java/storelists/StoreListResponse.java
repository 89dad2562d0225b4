/*
 * Carries one page of stores with its query and last-page flag. A null store list is replaced by
 * an empty one, so readers never need a null check.
 */
package storelists;

import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded page of stores, with the search text it was loaded for.
 */
public class StoreListResponse {
    public final List<StoreLessDto> stores;
    public final String query;
    public final boolean lastPage;

    public StoreListResponse(List<StoreLessDto> stores, String query, boolean lastPage) {
        this.stores = stores != null ? stores : new ArrayList<>();
        this.query = query;
        this.lastPage = lastPage;
    }
}
