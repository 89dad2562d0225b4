/*
 * Binds a list of addresses into RecyclerView rows, each a single text line with a leading icon.
 * Taps and long presses on a row go to listeners the caller sets. The adapter reads the caller's
 * list directly, so the caller must notify it after changing that list. Each view holder keeps its
 * adapter so its click handlers read the listeners at click time, not bind time.
 */
package com.mirotra.customer.core.profile.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.models.Address2;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

import callbacks.ItemKind;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {

    private final Context                           context;
    /**
     * Held by reference, so getItemCount and binding always see the caller's current list.
     */
    private final List<Address2>                    addresses;
    /**
     * Raw ItemKind fields filled by the typed setters. Either may stay null, and clicks of that
     * kind are then ignored.
     */
    private       ItemKind                          clickListener;
    private       ItemKind                          longClickListener;

    public AddressListAdapter(Context context, List<Address2> addresses) {
        this.context   = context;
        this.addresses = addresses;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so layout params apply while the
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_li_address, parent, false);
        return new AddressViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, final int position) {
        bindAddress(holder, position);
    }

    public void bindAddress(AddressViewHolder holder, int position) {

        holder.bind(addresses.get(position));

    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public void setClickListener(ItemKind<Address2> clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ItemKind<Address2> longClickListener) {
        this.longClickListener = longClickListener;
    }

    static class AddressViewHolder extends BaseViewHolder {

        TextView addressText;

        private final AddressListAdapter adapter;

        /**
         * Keeps the adapter so that listeners set after binding still take effect.
         */
        AddressViewHolder(View v, AddressListAdapter adapter) {
            super(v);
            this.adapter = adapter;
        }

        @Override
        protected void findViews() {
            addressText       = (TextView) findViewById(R.id.address);
        }

        void bind(final Address2 o) {

            addressText.setText(DateFormatter.formatAddress(o));

            Drawable drawable;
            // The default address gets a fixed drawable resource; every other address gets the
            // location icon tinted with the primary icon colour.
            if (o.isDefault) {
                drawable = adapter.context.getResources().getDrawable(2131231115);
            } else {
                drawable = DrawableUtils.getTintedDrawableRes(R.drawable.ic_location, R.color.icon_color_primary);
            }
            addressText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            // Listeners are set again on every bind, so a recycled row always reports the address
            // it now shows.
            itemView.setOnClickListener(v -> onItemClick(o, v));

            itemView.setOnLongClickListener(v -> onItemLongClick(o, v));

        }

        private void onItemClick(Address2 address, View v) {
            if(adapter.clickListener != null) {
                adapter.clickListener.accept(address);
            }
        }

        /**
         * Returns true only when a long-press listener handled the event; false leaves the long
         * press unconsumed.
         */
        private boolean onItemLongClick(Address2 address, View v) {
            if(adapter.longClickListener != null) {
                adapter.longClickListener.accept(address);
                return true;
            }
            return false;
        }

    }

}
