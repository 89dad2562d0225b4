/*
 * Holds no state: each build gives a new empty component, and each storeListComponentBuilder call
 * gives a new builder.
 */
package com.mirotra.customer.core.browse.injection.components;

/**
 * Builds the browse component the Application keeps.
 */
public final class BrowseComponentFactory implements BrowseComponent {

    /**
     * Private, so instances come only from Builder.build.
     */
    private BrowseComponentFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public BrowseComponentBuilder.Builder storeListComponentBuilder() {
        return BrowseComponentBuilder.builder();
    }

    public static final class Builder {
        public BrowseComponent build() {
            return new BrowseComponentFactory();
        }
    }
}
