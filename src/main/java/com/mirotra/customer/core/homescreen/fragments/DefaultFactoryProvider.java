/*
 * Chooses the ViewModelProvider.Factory for a lazily created view model. It uses the default
 * factory of the owner from ownerLazy when that owner implements
 * HasDefaultViewModelProviderFactory, and the fragment's own default factory otherwise.
 */
package com.mirotra.customer.core.homescreen.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import bl.o_2;

import ok.d_2;

public final class DefaultFactoryProvider extends bl.p_2 implements al.a_2 {
    final Fragment fragment;
    final d_2 ownerLazy;

    public DefaultFactoryProvider(Fragment fragment, d_2 ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        ViewModelProvider.Factory defaultViewModelProviderFactory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        // Reached both when the owner lacks the interface and when it returns a null factory.
        // Example: a plain ViewModelStoreOwner falls back to the fragment's factory.
        if (defaultViewModelProviderFactory == null) {
            defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
            o_2.f(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        }
        return defaultViewModelProviderFactory;
    }
}
