/*
 * Lists the callbacks the store list presenter uses on its screen. Load results, errors, selection
 * and location changes come in. Search text, favourite state and the filter count are pushed to
 * the UI. The screen reports its page size, its map mode and a location stream back, and it opens
 * the address picker or the store details on request.
 */
package storelist;

import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.List;

import reactive.LocationSource;
import storelists.StoreListResponse;

/**
 * The store list screen as StoreListPresenter drives it.
 */
public interface StoreListView {
    void onStoresLoaded(StoreListResponse response);

    void onMoreStoresLoaded(List<StoreLessDto> stores);

    void onStoresError(Throwable error);

    void onRefreshRequested();

    void onReloadRequested();

    void onStoreSelected(StoreLessDto store);

    void onLocationChanged(PosLocation location);

    void setSearchQuery(String query);

    void setFavoriteActive(boolean value);

    void setFavoriteVisible(boolean value);

    void setFilterCount(int count);

    void showError(Throwable error);

    int getPageSize();

    boolean isMapMode();

    void openAddressPicker(PosLocation initialLocation);

    void showStoreDetails(StoreEntity filter);

    /** A stream of the device's locations. */
    LocationSource createLocationSource();
}
