/*
 * Maps the map fragments' own names onto the store list contract. Errors go to onError, a list
 * reset to onRetry and appended stores to onStoresAppended. getVisibleRegion must return an o_2.
 */
package stores;

import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.List;

import m9.o_2;

/**
 * The store list contract (storelist.StoreMapFragment) as the map fragments name its members.
 */
public interface StoreMapFragment extends storelist.StoreMapFragment {
    void onError(Throwable error);

    void onRetry();

    void onStoresAppended(List<StoreLessDto> stores);

    @Override
    o_2 getVisibleRegion();

    @Override
    default void showError(Throwable error) {
        onError(error);
    }

    @Override
    default void onListReset() {
        onRetry();
    }

    @Override
    default void appendStores(List<StoreLessDto> stores) {
        onStoresAppended(stores);
    }
}
