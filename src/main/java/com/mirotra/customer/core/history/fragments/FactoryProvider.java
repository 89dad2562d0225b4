/*
 * Picks the `ViewModelProvider.Factory` for a view model. It uses the default factory of the owner
 * obtained from `$lazyOwner` when that owner implements `HasDefaultViewModelProviderFactory` and
 * returns a non-null factory. Otherwise it uses the default factory of the fragment passed to the
 * constructor.
 */
package com.mirotra.customer.core.history.fragments;

import al.a_2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.u0_2;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import bl.p_2;

import ok.d_2;

public final class FactoryProvider extends p_2 implements a_2 {
    final Fragment $this_createViewModelLazy;
    final d_2 $lazyOwner;

    public FactoryProvider(Fragment fragment, d_2 lazyOwner) {
        super(0);
        this.$this_createViewModelLazy = fragment;
        this.$lazyOwner = lazyOwner;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelStoreOwner owner = u0_2.a(this.$lazyOwner);
        HasDefaultViewModelProviderFactory factoryOwner;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) owner;
        } else {
            factoryOwner = null;
        }

        ViewModelProvider.Factory defaultViewModelProviderFactory;
        if (factoryOwner != null) {
            defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory();
            // A null factory from the owner is treated like a missing one and falls back to the
            // fragment.
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory;
            }
        }

        // Reached when the owner is a plain `ViewModelStoreOwner` without default factories, or
        // when its factory was null.
        defaultViewModelProviderFactory = this.$this_createViewModelLazy.getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}
