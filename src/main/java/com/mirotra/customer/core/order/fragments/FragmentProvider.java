/*
 * Returns the fragment it was built with, so the view model setup can take that fragment as its
 * store owner through a Function0.
 */
package com.mirotra.customer.core.order.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment $this_vmProvider;

    @Override
    public final Fragment invoke() {
        return this.$this_vmProvider;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.$this_vmProvider = fragment;
    }
}
