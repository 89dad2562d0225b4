/*
 * Receives the selected row position; RegionListAdapter calls it on each click.
 */
package com.mirotra.customer.core.common.adapters;

public interface SelectionListener {
    void onSelected(int position);
}
