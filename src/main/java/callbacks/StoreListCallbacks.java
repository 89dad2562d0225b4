/*
 * Declares what the store list's child screens call on their holder: the shared presenter, a
 * chosen store or location, and refresh or reload requests.
 */
package callbacks;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

/**
 * What the store list's children report to the holder.
 */
public interface StoreListCallbacks {
    StoreListPresenter getPresenter();

    void onStoreSelected(StoreLessDto store);

    void onLocationPicked(PosLocation location);

    void onRefreshRequested();

    void onReloadRequested();
}
