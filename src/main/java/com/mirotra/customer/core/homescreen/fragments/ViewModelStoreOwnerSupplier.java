/*
 * Wraps another supplier and casts its result to ViewModelStoreOwner on each call; a result of
 * another type throws ClassCastException.
 */
package com.mirotra.customer.core.homescreen.fragments;

import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreOwnerSupplier extends bl.p_2 implements al.a_2 {
    final al.a_2 supplier;

    public ViewModelStoreOwnerSupplier(al.a_2 supplier) {
        super(0);
        this.supplier = supplier;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.supplier.invoke();
    }
}
