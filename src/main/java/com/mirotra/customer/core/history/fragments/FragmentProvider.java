/*
 * Returns the fragment given at construction; `OrderHistoryDetailFragment` wraps it in
 * `StoreOwnerProvider` so that the fragment itself is the view model store owner.
 */
package com.mirotra.customer.core.history.fragments;

import al.a_2;

import androidx.fragment.app.Fragment;

import bl.p_2;

public final class FragmentProvider extends p_2 implements a_2 {
    final Fragment $this_viewModels;

    @Override
    public final Fragment invoke() {
        return this.$this_viewModels;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }
}
