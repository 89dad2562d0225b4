package search;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

/**
 * Gives the store list's children the presenter of the list they show.
 */
public interface SearchCallbacks {
    StoreListPresenter getPresenter();

    default StoreListPresenter getStoreListPresenter() {
        return getPresenter();
    }
}
