package com.yandex.mapkit.search;

/**
 * Stand-in for Yandex MapKit's search Session: one submitted search, which can be cancelled
 * before its answer is delivered.
 */
public class Session {

    public interface SearchListener {
        void onSearchResponse(Response response);

        void onSearchError(com.yandex.runtime.Error error);
    }

    private boolean cancelled;

    Session() {
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
