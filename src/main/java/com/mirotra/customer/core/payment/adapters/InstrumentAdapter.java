/*
 * Binds a list of payment instruments to rows of the payment_li_instrument layout. Each row shows
 * the instrument's label, and the whole row and its edit icon hand the instrument to two optional
 * callbacks that the host sets after construction. The adapter keeps the caller's list by
 * reference and reads it on every bind and count, so the adapter must be notified after the list
 * changes.
 */
package com.mirotra.customer.core.payment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

import rx.functions.Action1;

/**
 * The ways to pay, one row each: a tap picks it; saved cards also show an edit button.
 */
public class InstrumentAdapter extends RecyclerView.Adapter<InstrumentAdapter.Holder> {

    private final List<PaymentInstrument> instruments;
    private final Context context;
    private Action1<PaymentInstrument> onInstrumentSelected;
    /**
     * Both callbacks may stay null; taps then do nothing.
     */
    private Action1<PaymentInstrument> onInstrumentEdit;

    public InstrumentAdapter(List<PaymentInstrument> instruments, Context context) {
        this.instruments = instruments;
        this.context = context;
    }

    public void setOnInstrumentSelected(Action1<PaymentInstrument> listener) {
        this.onInstrumentSelected = listener;
    }

    public void setOnInstrumentEdit(Action1<PaymentInstrument> listener) {
        this.onInstrumentEdit = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.payment_li_instrument, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PaymentInstrument instrument = instruments.get(position);
        holder.label.setText(instrument.getLabel(context));
        // The listener field is read at click time, not bind time, so a listener set after the
        // rows are bound still gets the tap.
        holder.itemView.setOnClickListener(v -> {
            if (onInstrumentSelected != null) onInstrumentSelected.call(instrument);
        });
        // Built-in instruments get no edit icon; its click listener is still set, but a GONE view
        // cannot be tapped.
        holder.edit.setVisibility(instrument.isBuiltIn() ? View.GONE : View.VISIBLE);
        holder.edit.setOnClickListener(v -> {
            if (onInstrumentEdit != null) onInstrumentEdit.call(instrument);
        });
    }

    @Override
    public int getItemCount() {
        return instruments.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView label;
        final ImageView edit;

        Holder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.instrument_label);
            edit = itemView.findViewById(R.id.instrument_edit);
        }
    }
}
