/*
 * Supplier returning the fragment it was built with; HomeFragment passes itself, so it becomes the
 * view model store owner.
 */
package com.mirotra.customer.core.homescreen.fragments;

import androidx.fragment.app.Fragment;

public final class ParentFragmentSupplier extends bl.p_2 implements al.a_2 {
    final Fragment fragment;

    public ParentFragmentSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
