/*
 * Holds the screen's objects until the component calls providePresenter, which builds a new
 * StoreListPresenter from the view, the alias and the login check on every call.
 */
package com.mirotra.customer.core.browse.injection.modules;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

import callbacks.StoreListCallbacks;
import rx.functions.Func0;
import storelist.StoreListView;

/**
 * Provides the store list's presenter for its screen.
 */
public class StoreListModule {
    private final StoreListView view;
    /**
     * Null means the presenter adds no tenant alias condition.
     */
    private final String qrAlias;
    private final Object storeListConfig;
    private final StoreListCallbacks callbacks;
    /**
     * The presenter calls it whenever it redraws the header, to show or hide the favourites
     * toggle.
     */
    private final Func0<Boolean> isLogged;

    public StoreListModule(StoreListView view, String qrAlias, Object storeListConfig,
            StoreListCallbacks callbacks, Func0<Boolean> isLogged) {
        this.view = view;
        this.qrAlias = qrAlias;
        this.storeListConfig = storeListConfig;
        this.callbacks = callbacks;
        this.isLogged = isLogged;
    }

    public StoreListPresenter providePresenter() {
        return new StoreListPresenter(view, qrAlias, isLogged);
    }
}
