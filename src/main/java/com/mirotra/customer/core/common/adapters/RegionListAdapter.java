/*
 * RecyclerView adapter that lists regions and shows a checkmark on at most one selected row.
 * setRegions replaces the list and finds the selected row by region id. A click moves the
 * selection, redraws the old and new rows and reports the position to the SelectionListener.
 * Stable ids come from each region id's hashCode.
 */
package com.mirotra.customer.core.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.RegionViewHolder> {

    private List<RegionDto> regions;
    private SelectionListener listener;

    /**
     * Null means that no row is selected.
     */
    private Integer selectedPosition;

    public RegionListAdapter(SelectionListener listener) {
        this.listener = listener;
        setHasStableIds(true);
    }

    private void onRegionClicked(RegionViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // A holder that is no longer tied to a position reports NO_POSITION, and such clicks are
        // ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        selectPosition(position);
    }

    private void selectPosition(int position) {
        if (selectedPosition != null) {
            // The previously checked row is redrawn first so its checkmark clears, then the new
            // one. Clicking the selected row again redraws it twice and notifies the listener
            // again.
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        if (listener != null) {
            listener.onSelected(selectedPosition);
        }
    }

    public RegionDto getRegion(int position) {
        // Returns null for positions at or past the end, or when no list is set.
        if (regions != null && regions.size() > position) {
            return regions.get(position);
        }
        return null;
    }

    public void bindRegion(RegionViewHolder holder, int position) {
        RegionDto region = getRegion(position);
        if (region != null) {
            holder.title.setText(region.name);
            // The null check comes first, so the Integer is only unboxed when it is set.
            holder.checkmark.setVisibility(selectedPosition != null && selectedPosition == position ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> onRegionClicked(holder, v));
        }
    }

    @Override
    public int getItemCount() {
        return regions != null ? regions.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        RegionDto region = getRegion(position);
        // -1 stands for a position that has no region.
        return region != null ? region.id.hashCode() : -1;
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_li_title_checkmark, parent, false);
        return new RegionViewHolder(view);
    }

    public void setRegions(List<RegionDto> regions, String selectedRegionId) {
        this.regions = regions;
        // The selection resets on every call, and if the id is null or matches no region, no row
        // is checked. The first matching region wins: ids [a, b] with "b" select position 1.
        selectedPosition = null;
        if (selectedRegionId != null && regions != null && !regions.isEmpty()) {
            for (int i = 0; i < regions.size(); i++) {
                if (selectedRegionId.equals(regions.get(i).id)) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        bindRegion(holder, position);
    }

    static class RegionViewHolder extends BaseViewHolder {
        TextView title;
        ImageView checkmark;

        RegionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(R.id.common_li_title);
            checkmark = (ImageView) findView(R.id.common_li_icon);
        }
    }
}
