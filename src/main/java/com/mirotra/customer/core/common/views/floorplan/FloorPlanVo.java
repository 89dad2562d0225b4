/*
 * Identifies a floor plan by id and name when passed to onTableSelected. Its fields are public and
 * mutable.
 */
package com.mirotra.customer.core.common.views.floorplan;

/** A floor plan as the floor plan view shows it. */
public class FloorPlanVo implements FloorPlanListener {

    public String planId;
    public String name;

    public FloorPlanVo(String planId, String name) {
        this.planId = planId;
        this.name = name;
    }
}
