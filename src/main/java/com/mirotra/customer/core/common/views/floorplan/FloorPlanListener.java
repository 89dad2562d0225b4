package com.mirotra.customer.core.common.views.floorplan;

/** The floor plan a table was picked on (null when picked from the list). */
public interface FloorPlanListener {
}
