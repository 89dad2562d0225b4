/*
 * The hooks run inside the superclass constructor, so a subclass field with an explicit
 * initialiser is assigned after them and overwrites what they stored.
 */
package com.mirotra.customer.core.common.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that looks up its views once, when it is created: subclasses override bindViews or
 * findViews and use findView to get them.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        bindViews();
        findViews();
    }

    protected void bindViews() {
    }

    protected void findViews() {
    }

    protected <T extends View> T findView(int id) {
        // Same lookup as findViewById below; a missing id gives null.
        return itemView.findViewById(id);
    }

    protected <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }
}
