/*
 * Lets a child of the store list find its presenter through its host. A host that is also a
 * StoreListCallbacks answers with that presenter; any other host gets null unless it overrides the
 * method.
 */
package search;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

import callbacks.StoreListCallbacks;

/**
 * Gives the store list's children the presenter of the list they show. The store list holder
 * answers with its own presenter; an activity hosting the list overrides getStoreListPresenter().
 */
public interface SearchCallbacks {
    default StoreListPresenter getStoreListPresenter() {
        return this instanceof StoreListCallbacks ? ((StoreListCallbacks) this).getPresenter() : null;
    }
}
