/*
 * Both lookups scan the list in order on every call and throw IllegalArgumentException instead of
 * returning null, so every item and every view type must match some delegate.
 */
package com.mirotra.customer.core.base.adapters;

import java.util.ArrayList;
import java.util.List;

/** Picks the delegate for an item or a view type; the first delegate that accepts wins. */
class AdapterDelegates {

    private final List<AdapterDelegate> delegates;

    AdapterDelegates(List<AdapterDelegate> delegates) {
        // A copy, so later changes to the caller's list do not change the lookup order.
        this.delegates = new ArrayList<>(delegates);
    }

    AdapterDelegate getDelegate(int position, Object item) {
        for (AdapterDelegate delegate : delegates) {
            if (delegate.isForViewType(position, item)) {
                return delegate;
            }
        }
        throw new IllegalArgumentException("No delegate for item at " + position + ": " + item);
    }

    AdapterDelegate getDelegateForViewType(int viewType) {
        for (AdapterDelegate delegate : delegates) {
            if (delegate.getViewType() == viewType) {
                return delegate;
            }
        }
        throw new IllegalArgumentException("No delegate for view type " + viewType);
    }
}
