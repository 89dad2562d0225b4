/*
 * A hand-built component. The Builder collects an AppComponent and a StoreModule, and build
 * refuses to run without both. inject fills a MenuHolderFragment's order model from the app
 * component and its presenter from the module, through StoreFragmentMembersInjector.
 */
package com.mirotra.customer.core.store.injection.component;

import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;
import com.mirotra.customer.core.store.fragments.StoreFragmentMembersInjector;

import injection.StoreModule;

/**
 * The store menu component, written the way Dagger generates one: the order repository comes
 * from the app component, the presenter from the StoreModule.
 */
public final class StoreComponent {
    private final AppComponent appComponent;
    private final StoreModule storeModule;

    private StoreComponent(AppComponent appComponent, StoreModule storeModule) {
        this.appComponent = appComponent;
        this.storeModule = storeModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(MenuHolderFragment fragment) {
        StoreFragmentMembersInjector.injectOrderModel(fragment, appComponent.getOrderModel());
        // providePresenter is called on every inject, not once per component.
        StoreFragmentMembersInjector.injectPresenter(fragment, storeModule.providePresenter());
    }

    public static final class Builder {
        private AppComponent appComponent;
        private StoreModule storeModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder storeModule(StoreModule storeModule) {
            this.storeModule = storeModule;
            return this;
        }

        public StoreComponent build() {
            // Failing here gives a clear error at build time instead of a NullPointerException at
            // the first inject.
            if (appComponent == null || storeModule == null) {
                throw new IllegalStateException("appComponent and storeModule must be set");
            }
            return new StoreComponent(appComponent, storeModule);
        }
    }
}
