/*
 * Implemented by BrowseComponentFactory, whose storeListComponentBuilder returns a new, empty
 * builder on every call.
 */
package com.mirotra.customer.core.browse.injection.components;

/**
 * The browse part's component, kept by the Application; store list screens build their own
 * StoreListComponent from BrowseComponentBuilder.
 */
public interface BrowseComponent {
    BrowseComponentBuilder.Builder storeListComponentBuilder();
}
