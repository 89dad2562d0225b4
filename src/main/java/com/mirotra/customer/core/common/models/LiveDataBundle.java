/*
 * Bundles the loading, error and content LiveData streams with retry and refresh callbacks, so
 * they can be passed as one unit.
 */
package com.mirotra.customer.core.common.models;

import androidx.lifecycle.LiveData;

public class LiveDataBundle<T> {
    public final LiveData loadingState;
    public final LiveData errorState;
    public final LiveData contentState;
    public final Runnable onRetry;
    public final Runnable onRefresh;

    /**
     * The references are fixed at construction and the fields are public final. The values carried
     * by each LiveData can still change over time.
     */
    public LiveDataBundle(LiveData loadingState, LiveData errorState,
                          LiveData contentState, Runnable onRetry, Runnable onRefresh) {
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.contentState = contentState;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
    }
}
