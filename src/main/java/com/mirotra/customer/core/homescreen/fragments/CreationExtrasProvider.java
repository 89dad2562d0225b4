/*
 * Supplies the CreationExtras used when a view model is created lazily. A set extras producer that
 * returns non-null wins; otherwise the extras come from the owner resolved through ownerLazy, or
 * from b4.a_2.a_3.b when that owner has no default factory. HomeFragment builds it with a null
 * producer, so there the owner path is taken.
 */
package com.mirotra.customer.core.homescreen.fragments;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import ok.d_2;

public final class CreationExtrasProvider extends bl.p_2 implements al.a_2 {
    final al.a_2 extrasProducer;
    final d_2 ownerLazy;

    public CreationExtrasProvider(al.a_2 extrasProducer, d_2 ownerLazy) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
        al.a_2 producer = this.extrasProducer;
        androidx.lifecycle.viewmodel.CreationExtras extras;
        if (producer != null) {
            extras = (androidx.lifecycle.viewmodel.CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        // The owner is read from ownerLazy on every call, the same owner ViewModelStoreProvider
        // reads.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = b4.a_2.a_3.b;
        }
        return extras;
    }
}
