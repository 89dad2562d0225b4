/*
 * getFragment reads through peekContent, so it never marks the event handled.
 */
package com.mirotra.customer.core.common.viewModels;

/**
 * Event carrying the fragment to show.
 */
public class FragmentEvent<T> extends Event<T> {

    public FragmentEvent(T fragment) {
        super(fragment);
    }

    public T getFragment() {
        return peekContent();
    }
}
