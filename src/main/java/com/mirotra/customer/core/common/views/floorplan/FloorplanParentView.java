/*
 * Lays out one button per table of a floor plan in a vertical column and tracks the selected
 * table. setFloorplan rebuilds every button, tags it with its table id and reapplies the
 * remembered selection. A click records the selection and reports the plan and table to the
 * FragmentCallbacks source.
 */
package com.mirotra.customer.core.common.views.floorplan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mirotra.customer.core.common.misc.FragmentCallbacks;
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;

import java.util.List;

/**
 * The tables of one floor plan, one button each. A table that is not available, or has one of the
 * plan's reservations (those of the chosen date), can't be picked; a picked table goes to the source.
 */
public class FloorplanParentView extends LinearLayout {

    /**
     * Kept across setFloorplan rebuilds, so a selection survives redrawing. An id absent from the
     * new plan selects no button.
     */
    private String selectedTableId;

    public FloorplanParentView(Context context) {
        this(context, null);
    }

    public FloorplanParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** A null plan hides the view. */
    public void setFloorplan(FloorPlanDto plan, FragmentCallbacks source, List<ReservationDto> reservations) {
        // Old buttons are removed first, so repeated calls never stack tables from earlier plans.
        removeAllViews();
        setVisibility(plan == null ? GONE : VISIBLE);
        if (plan == null) {
            return;
        }
        for (TableDto table : plan.tables) {
            Button button = new Button(getContext());
            button.setTag(table.tableId);
            // For example, a table named T4 with 6 seats reads "T4 (6)"; when seats is null only
            // the name is shown.
            button.setText(table.seats != null ? table.name + " (" + table.seats + ")" : table.name);
            button.setEnabled(table.isAvailable && !isReserved(table, reservations));
            button.setOnClickListener(v -> {
                setSelectedTableId(table.tableId);
                source.onTableSelected(new FloorPlanVo(plan.planId, plan.name), table);
            });
            addView(button);
        }
        setSelectedTableId(selectedTableId);
    }

    public void setSelectedTableId(String tableId) {
        selectedTableId = tableId;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Compares against the tag set in setFloorplan, so a null tableId clears every
            // selection.
            child.setSelected(tableId != null && tableId.equals(child.getTag()));
        }
    }

    private static boolean isReserved(TableDto table, List<ReservationDto> reservations) {
        if (reservations == null) {
            return false;
        }
        for (ReservationDto reservation : reservations) {
            // A match on table id alone disables the table; reservation times are not compared
            // here.
            if (table.tableId.equals(reservation.tableId)) {
                return true;
            }
        }
        return false;
    }
}
