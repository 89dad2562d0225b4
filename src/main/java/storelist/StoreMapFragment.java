/*
 * The defaults route the holder's callbacks onto the few methods each child implements. More
 * stores are appended, a load error shows the error, a reload resets the list, and a refresh shows
 * loading.
 */
package storelist;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.List;

import maps.VisibleRegion;
import storelists.StoreListResponse;

/**
 * What the store list holder asks of its child list or map fragment. The children implement it
 * under their own names; the holder's names hand on to them.
 */
public interface StoreMapFragment {
    void showError(Throwable error);

    void showLoading();

    void onStoresLoaded(StoreListResponse response);

    /** The next page failed. */
    void onListReset();

    void appendStores(List<StoreLessDto> stores);

    void onStoreSelected(StoreLessDto store);

    VisibleRegion getVisibleRegion();

    /**
     * Implementers must be Fragments, or the cast throws. A null view means the view has not been
     * created yet or is already gone.
     */
    default boolean isViewCreated() {
        return ((Fragment) this).getView() != null;
    }

    default void onMoreStoresLoaded(List<StoreLessDto> stores) {
        appendStores(stores);
    }

    default void onStoresError(Throwable error) {
        showError(error);
    }

    default void onReloadRequested() {
        onListReset();
    }

    default void onRefreshRequested() {
        showLoading();
    }
}
