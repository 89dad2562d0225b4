/*
 * Returns the ViewModelStore of the owner held by ownerLazy, read on each call; HomeFragment uses
 * it so its OrderStatusViewModel lives in that owner's store.
 */
package com.mirotra.customer.core.homescreen.fragments;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import ok.d_2;

public final class ViewModelStoreProvider extends bl.p_2 implements al.a_2 {
    final d_2 ownerLazy;

    public ViewModelStoreProvider(d_2 ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelStore invoke() {
        return ((androidx.lifecycle.ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
    }
}
