/*
 * A DefaultItemAnimator with change animations turned off.
 */
package com.mirotra.customer.core.common.misc;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/** List animations without the change cross-fade, so rebinding a row does not flash it. */
public class ListItemAnimator extends DefaultItemAnimator {

    public ListItemAnimator() {
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Always true, so an updated item is rebound into its existing ViewHolder instead of being
        // animated with a second one.
        return true;
    }
}
