/*
 * Collects i_2 subscriptions so they can all be ended in one call. Both methods are synchronized
 * on the bag, so any thread may use it.
 */
package com.mirotra.customer.core.common.rx;

import java.util.ArrayList;
import java.util.List;

import um.i_2;

/**
 * Subscriptions that end together: clear unsubscribes every one still running.
 */
public class DisposableBag {

    private final List<i_2> disposables = new ArrayList<>();

    public synchronized void add(i_2 disposable) {
        disposables.add(disposable);
    }

    public synchronized void clear() {
        for (i_2 disposable : disposables) {
            // b() is called only for entries whose a() returns false. The list is then emptied, so
            // the bag can be filled again.
            if (!disposable.a()) {
                disposable.b();
            }
        }
        disposables.clear();
    }
}
