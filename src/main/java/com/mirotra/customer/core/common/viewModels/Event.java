/*
 * getContentIfNotHandled is synchronized so that two observers racing on one event cannot both
 * receive the content. peekContent neither checks nor sets the handled flag.
 */
package com.mirotra.customer.core.common.viewModels;

/**
 * A value sent through LiveData that is to be acted on once: getContentIfNotHandled gives it the
 * first time and null afterwards.
 */
public class Event<T> {

    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    public synchronized T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
