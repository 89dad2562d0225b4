/*
 * Shows each floor plan as a two-line list row, with its name on top and a "free / total" table
 * count below. The row whose plan holds the given table id is marked selected and activated. The
 * caller passes in the plans, the chosen table id and the reservations grouped by plan id, and
 * these fields are fixed at construction. onBindViewHolder reads them, freeTables counts the free
 * tables per plan, and a tap is passed to the listener set through setOnItemClickListener.
 */
package com.mirotra.customer.core.order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The rooms (floor plans) of a store to pick a table in: each with how many of its tables are
 * free; the room of the table already chosen is marked.
 */
public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {

    /** Told which room was tapped. */
    public interface OnItemClickListener {
        void onItemClick(FloorPlanDto plan);
    }

    private final Context context;
    private final List<FloorPlanDto> plans;
    private final String selectedTableId;
    /**
     * Reservations keyed by FloorPlanDto.planId. A null map means no table counts as reserved.
     */
    private final Map<String, List<ReservationDto>> reservations;
    private OnItemClickListener listener;

    public RoomAdapter(Context context, List<FloorPlanDto> plans, String selectedTableId, Map<String, List<ReservationDto>> reservations) {
        this.context = context;
        // A null list becomes empty, so getItemCount and binding never see null.
        this.plans = plans != null ? plans : new ArrayList<>();
        this.selectedTableId = selectedTableId;
        this.reservations = reservations;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
        FloorPlanDto plan = plans.get(position);
        // The row counts as selected only when a table id was given and the plan finds that table,
        // with false passed as findTable's second argument.
        boolean selected = selectedTableId != null && plan.findTable(selectedTableId, false) != null;
        holder.title.setText(plan.name);
        holder.title.setSelected(selected);
        // For example, a plan with 5 tables of which 2 are free shows "2 / 5", and a plan with no
        // table list shows "0 / 0".
        holder.subtitle.setText(freeTables(plan) + " / " + (plan.tables != null ? plan.tables.size() : 0));
        holder.itemView.setActivated(selected);
        // The listener is read when the tap happens, so a listener set after binding still
        // receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(plan);
            }
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    /** Tables of the room that are available and have no reservation in the chosen time. */
    private int freeTables(FloorPlanDto plan) {
        if (plan.tables == null) {
            return 0;
        }
        // Only this plan's reservations are used. A missing key or a null map leaves every
        // available table free.
        List<ReservationDto> reserved = reservations != null ? reservations.get(plan.planId) : null;
        int free = 0;
        for (TableDto table : plan.tables) {
            boolean taken = false;
            if (reserved != null) {
                for (ReservationDto reservation : reserved) {
                    // A table without an id can never match a reservation, so it is free whenever
                    // it is available.
                    if (table.tableId != null && table.tableId.equals(reservation.tableId)) {
                        taken = true;
                        break;
                    }
                }
            }
            // Both conditions must hold. An available table with a matching reservation is not
            // counted, and neither is an unavailable table with no reservation.
            if (table.isAvailable && !taken) {
                free++;
            }
        }
        return free;
    }

    static class RoomViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        RoomViewHolder(View itemView) {
            super(itemView);
            // These ids come from android.R.layout.simple_list_item_2, inflated in
            // onCreateViewHolder. Any other row layout would need the same two ids.
            title = itemView.findViewById(android.R.id.text1);
            subtitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
