/*
 * A screen calls builder(), sets its StoreListModule and calls build; inject then asks that module
 * for a presenter and puts it into the fragment through StoreListHolderFragmentInjector.
 */
package com.mirotra.customer.core.browse.injection.components;

import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragmentInjector;
import com.mirotra.customer.core.browse.injection.modules.StoreListModule;

/**
 * The store list component, written the way Dagger generates one: the module's presenter goes
 * into the screen's injected field.
 */
public final class BrowseComponentBuilder implements StoreListComponent {
    private final StoreListModule storeListModule;

    private BrowseComponentBuilder(StoreListModule storeListModule) {
        this.storeListModule = storeListModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(StoreListHolderFragment fragment) {
        // No presenter is kept here: each inject call gets a new one from providePresenter.
        StoreListHolderFragmentInjector.injectPresenter(fragment, storeListModule.providePresenter());
    }

    public static final class Builder {
        private StoreListModule storeListModule;

        public Builder storeListModule(StoreListModule storeListModule) {
            // Setting the module twice keeps the last one.
            this.storeListModule = storeListModule;
            return this;
        }

        public StoreListComponent build() {
            if (storeListModule == null) {
                // build fails at once, naming the module class, if storeListModule was never set,
                // rather than failing later at inject time.
                throw new IllegalStateException(StoreListModule.class.getCanonicalName() + " must be set");
            }
            return new BrowseComponentBuilder(storeListModule);
        }
    }
}
