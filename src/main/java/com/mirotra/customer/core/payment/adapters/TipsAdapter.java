/*
 * Builds one Tip per entry in PERCENTS, with its amount from DateFormatter.percentOf over the
 * order amount, and starts with the 0% tip selected. Selection is a flag on each Tip: a row tap
 * clears the amount field and selects that tip, while onAmountChanged clears every flag once the
 * field holds text. getSelectedTip reads the flagged tip back, and every selection change rebinds
 * all rows so the selector icons follow.
 */
package com.mirotra.customer.core.payment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.payment.models.Tip;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The preset tips as percents of the order, each with its amount; one can be chosen. Typing an
 * amount of one's own into the amount field drops the chosen preset.
 */
public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.Holder> {

    /**
     * Row order follows this array, and index 0 is the one selected at start.
     */
    static final int[] PERCENTS = {0, 5, 10, 15};

    private final BigDecimal orderAmount;
    private final AvailableCurrency currency;
    private final Context context;
    private final EditText amountInput;
    private final List<Tip> tips = new ArrayList<>();

    public TipsAdapter(String storeId, BigDecimal orderAmount, AvailableCurrency currency, Context context, EditText amountInput) {
        // A null order amount is treated as zero, so every preset amount is computed from zero.
        this.orderAmount = orderAmount != null ? orderAmount : BigDecimal.ZERO;
        this.currency = currency;
        this.context = context;
        this.amountInput = amountInput;
        for (int percent : PERCENTS) {
            Tip tip = new Tip(DateFormatter.percentOf(this.orderAmount, BigDecimal.valueOf(percent)));
            tip.percent = percent;
            tips.add(tip);
        }
        tips.get(0).selected = true;
    }

    /** The chosen preset, or no tip when none is chosen. */
    public Tip getSelectedTip() {
        for (Tip tip : tips) {
            if (tip.selected) {
                return tip;
            }
        }
        // With no flag set, as after typing an amount, a new zero Tip comes back; the typed amount
        // is not in it.
        return new Tip(BigDecimal.ZERO);
    }

    /** An amount typed into the amount field replaces the chosen preset. */
    public void onAmountChanged() {
        // Empty text does nothing, so clearing the field neither selects a preset nor undoes one.
        if (amountInput.getText().length() > 0) {
            select(null);
        }
    }

    private void select(Tip selected) {
        for (Tip tip : tips) {
            // Passing null deselects every tip, since no tip equals null.
            tip.selected = tip == selected;
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.payment_li_tips, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Tip tip = tips.get(position);
        holder.percent.setText(DateFormatter.formatPercent(tip.percent));
        holder.amount.setText(DateFormatter.formatPrice(tip.amount, currency));
        // INVISIBLE rather than GONE keeps the selector's space, so rows do not shift when the
        // selection moves.
        holder.selector.setVisibility(tip.selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The field is emptied before selecting; with empty text onAmountChanged leaves the
            // new selection alone.
            amountInput.setText("");
            select(tip);
        });
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView percent;
        final TextView amount;
        final ImageView selector;

        Holder(View itemView) {
            super(itemView);
            percent = itemView.findViewById(R.id.payment_tipsPercentValue);
            amount = itemView.findViewById(R.id.payment_tipsAmount);
            selector = itemView.findViewById(R.id.payment_tipsSelector);
        }
    }
}
