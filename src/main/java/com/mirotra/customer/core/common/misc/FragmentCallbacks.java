/*
 * The host implements this so a fragment can pass up both the floor plan listener and the table
 * picked on it.
 */
package com.mirotra.customer.core.common.misc;

import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.views.floorplan.FloorPlanListener;

/** What a fragment's host provides to it: here, taking the table picked on a floor plan. */
public interface FragmentCallbacks {
    void onTableSelected(FloorPlanListener floorPlan, TableDto table);
}
