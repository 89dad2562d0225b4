/*
 * Holds a menu screen and a store id, and builds a new StoreMenuPresenter from them on every
 * providePresenter call.
 */
package injection;

import com.mirotra.customer.core.store.fragments.MenuHolderFragment;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;

/**
 * Provides the store menu presenter for a menu screen and the store it shows (null: the store of
 * the current order).
 */
public class StoreModule {
    private final MenuHolderFragment view;
    /**
     * Passed to the presenter unchanged, including when it is null.
     */
    private final String storeId;

    public StoreModule(MenuHolderFragment view, String storeId) {
        this.view = view;
        this.storeId = storeId;
    }

    public StoreMenuPresenter providePresenter() {
        return new StoreMenuPresenter(view, storeId);
    }
}
