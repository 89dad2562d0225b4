/*
 * Lists a store's browse filters in a RecyclerView: a reset row always comes first, then whatever
 * the FilterProvider returns, and each FilterItem's RowType picks the layout and holder that
 * render it. Row taps and switch changes go through applyFilter, which consults the provider and
 * rebuilds the whole list. The slider writes its distance limit straight into the shared
 * StoreEntity when a drag ends. Each rebuild builds a fresh list, compares it with the current one
 * through an h_2 callback, then replaces items.
 */
package com.mirotra.customer.core.browse.adapters;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h_2;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DistanceFormatter;
import com.mirotra.customer.core.common.helpers.Prefs;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.yumasoft.ypos.tilitesto.customer.R;

import config.AppFlags;
import filters.FilterItem;
import rx.functions.Action0;

import java.util.ArrayList;
import java.util.List;

public class BrowseAdapter extends RecyclerView.Adapter {

    /**
     * fetchFilters supplies every row after the reset row on each rebuild; isFilterSelected is
     * invoked by applyFilter right before that rebuild.
     */
    public interface FilterProvider {
        List<FilterItem> fetchFilters(StoreEntity store);
        boolean isFilterSelected(StoreEntity store, FilterItem filter);
    }

    /**
     * Each constant pairs a row layout with a holder factory, and its id doubles as the
     * RecyclerView view type, so a new constant needs both a layout and a getViewHolder override.
     */
    public enum RowType {
        HEADER(R.layout.browse_li_header) {
            @Override
            FilterViewHolder getViewHolder(BrowseAdapter bh, View itemView) {
                return new HeaderViewHolder(itemView);
            }
        }, ROW(R.layout.browse_li_filter_value) {
            @Override
            FilterViewHolder getViewHolder(BrowseAdapter bh, View itemView) {
                return new RowViewHolder(itemView, bh);
            }
        }, SLIDER(R.layout.browse_li_slider_value) {
            @Override
            FilterViewHolder getViewHolder(BrowseAdapter bh, View itemView) {
                return new SliderViewHolder(itemView, bh);
            }
        }, BUTTON(R.layout.browse_li_filter_button) {
            @Override
            FilterViewHolder getViewHolder(BrowseAdapter bh, View itemView) {
                return new ButtonViewHolder(itemView, bh);
            }
        }, SWITCH(R.layout.browse_li_filter_switch) {
            @Override
            FilterViewHolder getViewHolder(BrowseAdapter bh, View itemView) {
                return new SwitchViewHolder(itemView, bh);
            }
        };

        public final int id;
        private final int layoutRes;

        /**
         * Linear scan over the five constants; returns null when nothing matches, so callers must
         * pass ids taken from a constant, as getItemViewType does.
         */
        public static RowType getById(int id) {
            for (RowType rowType: RowType.values()) {
                if (id == rowType.id) {
                    return rowType;
                }
            }
            return null;
        }

        RowType(int layout) {
            this.layoutRes = layout;
            // Ids follow declaration order from the counter's default of zero: HEADER 0, ROW 1,
            // SLIDER 2, BUTTON 3, SWITCH 4; reordering the constants renumbers them.
            this.id = IdCounter.nextId++;
        }

        abstract FilterViewHolder getViewHolder(BrowseAdapter bh, View itemView);

        // Enum constants cannot touch their own static fields in the constructor, so the counter lives here
        private static class IdCounter {
            public static int nextId;
        }
    }

    abstract static class FilterViewHolder extends BaseViewHolder {

        FilterViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(FilterItem item, StoreEntity store);

    }

    private static class HeaderViewHolder extends FilterViewHolder {
        TextView nameView;

        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            nameView = findView(R.id.rowName);
        }

        @Override
        public void bind(FilterItem item, StoreEntity store) {
            nameView.setText(item.name);
        }
    }

    private static class SwitchViewHolder extends FilterViewHolder {
        TextView nameView;
        @SuppressLint("UseSwitchCompatOrMaterialCode")
        Switch switchView;

        private final BrowseAdapter adapter;

        SwitchViewHolder(View itemView, BrowseAdapter bh) {
            super(itemView);
            this.adapter = bh;
        }

        @Override
        protected void findViews() {
            nameView = findView(R.id.rowName);
            switchView = findView(R.id.rowSwitch);
        }

        /**
         * Flipping the switch fires the change listener set in bind, so a tap anywhere on the row
         * takes the same path as a tap on the switch.
         */
        private void onRowClicked(View view) {
            switchView.setChecked(!switchView.isChecked());
        }

        private void onSwitchChanged(FilterItem item, CompoundButton buttonView, boolean isChecked) {
            // applyFilter, including its rebuild and comparison, runs while item.selected still
            // holds the previous value; the new state is stored only afterwards.
            adapter.applyFilter(item);

            item.selected = isChecked;

            if (AppFlags.configV2) {
                // The preference takes the switch's new checked state.
                Prefs.putBoolean2("show_open_now", isChecked);
            }
        }

        @Override
        public void bind(FilterItem item, StoreEntity store) {
            // specialName wins when it is neither null nor empty; otherwise the plain name is
            // shown, the same rule the row and button holders use.
            if (TextUtils.isEmpty(item.specialName)) {
                nameView.setText(item.name);
            } else {
                nameView.setText(item.specialName);
            }
            // The listener is cleared before restoring the checked state; otherwise setChecked on
            // a recycled holder would fire onSwitchChanged and call applyFilter during binding.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(item.selected);
            switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onSwitchChanged(item, buttonView, isChecked);
            });
            itemView.setOnClickListener(this::onRowClicked);
        }
    }

    /**
     * A tap calls applyFilter but never changes item.selected here, so the check mark shows
     * item.selected as it stands at bind time.
     */
    private static class RowViewHolder extends FilterViewHolder {
        TextView nameView;
        View checkedView;

        private final BrowseAdapter adapter;

        RowViewHolder(View itemView, BrowseAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void findViews() {
            nameView = findView(R.id.rowName);
            checkedView = findView(R.id.rowChecked);
        }

        private void onRowClicked(FilterItem item, View view) {
            adapter.applyFilter(item);
        }

        @Override
        public void bind(FilterItem item, StoreEntity store) {
            if (TextUtils.isEmpty(item.specialName)) {
                nameView.setText(item.name);
            } else {
                nameView.setText(item.specialName);
            }
            if (item.selected) {
                checkedView.setVisibility(View.VISIBLE);
            } else {
                checkedView.setVisibility(View.GONE);
            }
            itemView.setOnClickListener((view) -> onRowClicked(item, view));
        }
    }

    /**
     * The limit goes straight to the store rather than through applyFilter, which is why this
     * holder ignores the adapter it is given.
     */
    private static class SliderViewHolder extends FilterViewHolder {
        TextView nameView;
        TextView valueView;
        SeekBar slider;

        SliderViewHolder(View itemView, BrowseAdapter adapter) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            nameView = findView(R.id.rowName);
            valueView = findView(R.id.rowValue);
            slider = findView(R.id.rowSlider);
            // Scale 0 to 260, where 250 and above counts as no limit; for example a drag to 253
            // snaps to 260 and shows the no-limit text.
            slider.setMax(260);
        }

        @Override
        public void bind(FilterItem item, StoreEntity store) {
            final int distanceStringId = DistanceFormatter.isMetric() ? R.string.distance_limit_km: R.string.distance_limit_mi;
            nameView.setText(item.name);

            // An unlimited store parks the slider at 260; otherwise the stored limit becomes the
            // progress, e.g. 40 shows 40 in the km or mi string.
            if (store.isDistanceUnlimited()) {
                this.slider.setProgress(slider.getMax());
                valueView.setText(R.string.distance_no_limit);
            } else {
                int distance = store.getDistanceLimit();
                this.slider.setProgress(distance);
                valueView.setText(slider.getContext().getResources().getString(distanceStringId, distance));
            }
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // values from 250 up snap to the end of the slider and mean "no limit"
                    if (progress >= 250) {
                        // This setProgress calls onProgressChanged again with the maximum, which
                        // lands in this same branch.
                        seekBar.setProgress(seekBar.getMax());
                        valueView.setText(R.string.distance_no_limit);
                    } else {
                        valueView.setText(seekBar.getContext().getResources().getString(distanceStringId, progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The store changes only when the drag ends, so intermediate positions are
                    // never written; a snapped drag stores 260.
                    store.setDistanceLimit(seekBar.getProgress());
                }
            });
        }
    }

    private static class ButtonViewHolder extends FilterViewHolder {
        Button button;

        ButtonViewHolder(View itemView, BrowseAdapter adapter) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            button = findView(R.id.rowButton);
        }

        @Override
        public void bind(FilterItem item, StoreEntity store) {
            if (TextUtils.isEmpty(item.specialName)) {
                button.setText(item.name);
            } else {
                button.setText(item.specialName);
            }
            button.setOnClickListener((view)-> onButtonClicked(item, view));
        }

        private static void onButtonClicked(FilterItem item, View view) {
            if (item.action != null) {
                item.action.call();
            }
        }
    }

    private final StoreEntity store;
    private final Action0 onReset;
    private final FilterProvider provider;

    /**
     * Always replaced wholesale by rebuildItems, never edited in place, so the old list stays
     * intact while it is compared with the new one.
     */
    private List<FilterItem> items;

    public BrowseAdapter(StoreEntity store, Action0 onReset, FilterProvider provider) {
        this.store = store;
        this.onReset = onReset;
        this.provider = provider;
        items = new ArrayList<>();
        loadItems(this.store);
    }

    private void applyFilter(FilterItem item) {
        // The provider is asked for the filter's selection, and the adapter is always notified of
        // the rebuilt list.
        provider.isFilterSelected(store, item);
        rebuildItems(store, true);
    }

    /**
     * Clears the shared filter state, then the store's filters, then (under configV2) sets
     * show_open_now back to true, and only then calls onReset, so the owner sees the fully reset
     * state; the adapter does not rebuild its own list here.
     */
    private void resetFilters() {
        Application.getSharedComponent().getFilterState().reset();
        store.resetFilters();
        if (AppFlags.configV2) {
            Prefs.putBoolean2("show_open_now", true);
        }
        onReset.call();
    }

    /**
     * Rebuilds from the provider and compares with the current list; the public way to refresh
     * rows after filter state changes outside the adapter.
     */
    public void reload() {
        loadItems(store);
    }

    private void loadItems(StoreEntity store) {
        rebuildItems(store, true);
    }

    private void rebuildItems(StoreEntity store, boolean notify) {
        // The reset row is added first every time, so the list is never empty: a provider
        // returning three filters yields four rows, with the filters at positions 1 to 3.
        List<FilterItem> newItems = new ArrayList<>();
        newItems.add(new FilterItem(this::resetFilters, R.string.reset_filters));
        newItems.addAll(provider.fetchFilters(store));
        if (notify) {
            // The callback compares old positions (items, still unchanged here) with new ones: a
            // uses isSameAs, b uses equals, d gives the new size and e the old size.
            h_2
                    .b(new h_2.b_2() {
                        @Override
                        public boolean a(int oldItemPosition, int newItemPosition) {
                            return items.get(oldItemPosition).isSameAs(newItems.get(newItemPosition));
                        }

                        @Override
                        public boolean b(int oldItemPosition, int newItemPosition) {
                            return items.get(oldItemPosition).equals(newItems.get(newItemPosition));
                        }

                        @Override
                        public int d() {
                            return newItems.size();
                        }

                        @Override
                        public int e() {
                            return items.size();
                        }
                    })
                    .d(this);
        }
        // Assigned only after the comparison, because the callback reads this.items as the old
        // list; assigning first would compare the new list with itself.
        this.items = newItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the RowType id, so a SWITCH row reports 4.
        return items.get(position).rowType.id;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowType rowType = RowType.getById(viewType);
        View v = LayoutInflater.from(parent.getContext())
                .inflate(rowType.layoutRes, parent, false);
        return rowType.getViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FilterViewHolder subclasses.
        bindItem((FilterViewHolder) holder, position);
    }

    public void bindItem(FilterViewHolder viewHolder, int position) {
        FilterItem item = items.get(position);
        viewHolder.bind(item, store);
    }

}
