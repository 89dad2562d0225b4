/*
 * A singleton Function1 for the HOME entry that returns a new home fragment on each invocation.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.homescreen.fragments.HomeFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HomeFragmentFactory extends Lambda implements Function1 {
    public static final HomeFragmentFactory INSTANCE = new HomeFragmentFactory();
    HomeFragmentFactory() {
        super(1);
    }

    /**
     * hasStore is ignored; the home screen is the same with or without a store.
     */
    public final Fragment createFragment(boolean hasStore) {
        return HomeFragment.newInstance();
    }

    @Override
    public Object invoke(Object hasStore) {
        return createFragment((Boolean) hasStore);
    }
}
