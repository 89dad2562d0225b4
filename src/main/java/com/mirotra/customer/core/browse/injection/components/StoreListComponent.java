/*
 * BrowseComponentBuilder implements it, setting the fragment's presenter from its StoreListModule
 * on each inject call.
 */
package com.mirotra.customer.core.browse.injection.components;

import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;

/**
 * Injects the store list screen.
 */
public interface StoreListComponent {
    void inject(StoreListHolderFragment fragment);
}
