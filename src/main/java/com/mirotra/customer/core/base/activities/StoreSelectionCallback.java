package com.mirotra.customer.core.base.activities;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import reactive.Deferred;

/**
 * Implemented by the activity that shows one store's page (StoreFragment): it knows which store
 * was picked and hands out its details.
 */
public interface StoreSelectionCallback {

    /** The picked store, loaded in full. */
    Deferred<StoreFullDto> getStoreDetails();

    /** The picked store's name, shown in the toolbar before the details arrive; may be empty. */
    String getStoreTitle();
}
