/*
 * Returns the `ViewModelStore` of the owner obtained from `$lazyOwner` through `u0_2.a`; in
 * `OrderHistoryDetailFragment` that lazy wraps `StoreOwnerProvider` over the fragment.
 */
package com.mirotra.customer.core.history.fragments;

import al.a_2;

import androidx.fragment.app.u0_2;
import androidx.lifecycle.ViewModelStore;

import bl.p_2;

import ok.d_2;

public final class ViewModelStoreProvider extends p_2 implements a_2 {
    final d_2 $lazyOwner;

    public ViewModelStoreProvider(d_2 lazyOwner) {
        super(0);
        this.$lazyOwner = lazyOwner;
    }

    @Override
    public final ViewModelStore invoke() {
        return u0_2.a(this.$lazyOwner).getViewModelStore();
    }
}
