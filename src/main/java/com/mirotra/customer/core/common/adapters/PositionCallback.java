/*
 * Callback that receives a selected position as an int.
 */
package com.mirotra.customer.core.common.adapters;

public interface PositionCallback {
    void onPositionSelected(int position);
}
