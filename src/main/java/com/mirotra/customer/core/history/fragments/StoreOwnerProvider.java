/*
 * Calls the wrapped producer and casts its result to `ViewModelStoreOwner`, throwing
 * `ClassCastException` otherwise; wrapped around `FragmentProvider`, it yields that fragment.
 */
package com.mirotra.customer.core.history.fragments;

import al.a_2;

import androidx.lifecycle.ViewModelStoreOwner;

import bl.p_2;

public final class StoreOwnerProvider extends p_2 implements a_2 {
    final a_2 $ownerProducer;

    public StoreOwnerProvider(a_2 ownerProducer) {
        super(0);
        this.$ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.$ownerProducer.invoke();
    }
}
