/*
 * Flattens the order's gift promotions into a checklist in which each row pairs a promotion with
 * one of its items. The selection lives on the promotion objects themselves, through
 * setSelectedGift and selectedGifts, and the adapter only copies it into selectedItems after each
 * change. The constructor restores earlier picks from the selected list, toggle adds or removes
 * one pick within the promotion's limit, and then the listener or a full rebind redraws the rows.
 */
package com.mirotra.customer.core.order.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.order.network.dtos.AvailableGiftsResponseDto;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.store.network.dtos.AvailableGiftItemResponseDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The free items the order's promotions offer, one row per item. Tapping an item takes it or
 * gives it back; a promotion's items can be taken up to its maxItemsQty. selectedItems holds the
 * gifts taken (in promotion order).
 */
public class FreeItemsAdapter extends RecyclerView.Adapter<FreeItemsAdapter.GiftViewHolder> {

    /** Told after the taken items changed. */
    public interface SelectionListener {
        void refreshSelection();
    }

    /**
     * Every row of a promotion shares the same promotion object, so a pick made through one row
     * changes what the promotion's other rows show.
     */
    private static final class Row {
        final AvailableGiftsResponseDto promo;
        final AvailableGiftItemResponseDto item;

        Row(AvailableGiftsResponseDto promo, AvailableGiftItemResponseDto item) {
            this.promo = promo;
            this.item = item;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private final List<AvailableGiftsResponseDto> gifts;
    private final StoreFullDto store;
    private final int columnsCount;
    public SelectionListener selectionListener;
    /**
     * Replaced by a new list on every change, so a reference a caller kept does not see later
     * picks.
     */
    public List<GiftItemResponseDto> selectedItems = new ArrayList<>();

    public FreeItemsAdapter(List<AvailableGiftsResponseDto> gifts, SelectionListener selectionListener, StoreFullDto store,
                            List<GiftItemResponseDto> selected, int columnsCount) {
        // A null gift list gives an adapter with no rows.
        this.gifts = gifts != null ? gifts : new ArrayList<>();
        this.selectionListener = selectionListener;
        this.store = store;
        this.columnsCount = columnsCount;
        // Rows follow forEachGiftItem's order, which fixes each row's position.
        AvailableGiftsResponseDto.forEachGiftItem(this.gifts, (item, promo) -> rows.add(new Row(promo, item)));
        if (selected != null) {
            for (Row row : rows) {
                // Earlier picks are matched to rows by promotion id and menu item id.
                GiftItemResponseDto gift = GiftItemResponseDto.find(selected, row.promo.promoId, row.item.menuItemId);
                if (gift != null) {
                    row.promo.setSelectedGift(row.item.menuItemId, gift);
                }
            }
        }
        // Builds selectedItems even when no list was passed in, from whatever the promotion
        // objects already hold.
        collectSelected();
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Platform checkable row layout whose text1 is a CheckedTextView.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        Row row = rows.get(position);
        boolean taken = isTaken(row);
        holder.text.setText(row.item.name);
        holder.text.setChecked(taken);
        // A taken row stays tappable so it can be given back; an untaken row is tappable only
        // while its promotion has room. For example, with maxItemsQty 2 and selectedItemsQty 2,
        // the promotion's untaken rows are disabled.
        holder.itemView.setEnabled(taken || row.promo.selectedItemsQty < row.promo.maxItemsQty);
        // The click listener is set again on every bind because holders are reused for other rows.
        holder.itemView.setOnClickListener(v -> toggle(row));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    private boolean isTaken(Row row) {
        // A row is taken when its item's menu item id is a key in the promotion's selectedGifts; a
        // null map means nothing is taken.
        return row.promo.selectedGifts != null && row.promo.selectedGifts.containsKey(row.item.menuItemId);
    }

    private void toggle(Row row) {
        // Three outcomes: give back a taken item, take a new one if the promotion has room, or do
        // nothing when the promotion is full.
        if (isTaken(row)) {
            row.promo.setSelectedGift(row.item.menuItemId, null);
        } else if (row.promo.selectedItemsQty < row.promo.maxItemsQty) {
            // A new pick always has quantity 1 and copies its ids and name from the row's
            // promotion and item.
            GiftItemResponseDto gift = new GiftItemResponseDto();
            gift.promoId = row.promo.promoId;
            gift.menuItemId = row.item.menuItemId;
            gift.name = row.item.name;
            gift.quantity = 1;
            row.promo.setSelectedGift(row.item.menuItemId, gift);
        } else {
            // A full promotion returns here, before any recollecting, callback or redraw.
            return;
        }
        collectSelected();
        // With a listener, the redraw is left to it. Without one, the adapter rebinds every row so
        // the enabled state of the other rows updates.
        if (selectionListener != null) {
            selectionListener.refreshSelection();
        } else {
            notifyDataSetChanged();
        }
    }

    private void collectSelected() {
        // A new list, filled in promotion order and, within a promotion, in its map's value order.
        selectedItems = new ArrayList<>();
        for (AvailableGiftsResponseDto promo : gifts) {
            if (promo.selectedGifts != null) {
                selectedItems.addAll(promo.selectedGifts.values());
            }
        }
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        GiftViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
