/*
 * Listener for removal, scroll-position and selection events, each identified by an item index.
 */
package com.mirotra.customer.core.common.misc;

public interface IndexedCallback {
    void onItemRemoved(int itemIndex);

    void onScrollPositionChanged(int itemIndex);

    void onSelectionChanged(int itemIndex);
}
