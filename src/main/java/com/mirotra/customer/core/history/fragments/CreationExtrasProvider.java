/*
 * Supplies the `CreationExtras` used when a view model is created. An explicit producer's result
 * comes first, then the owner's default extras, then the fallback `b4.a_2.a_3.b`.
 * `OrderHistoryDetailFragment` passes a null producer, so there the extras come from the owner
 * held in `$lazyOwner` whenever that owner offers defaults.
 */
package com.mirotra.customer.core.history.fragments;

import al.a_2;

import androidx.fragment.app.u0_2;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import bl.p_2;

import ok.d_2;

public final class CreationExtrasProvider extends p_2 implements a_2 {
    final a_2 $extrasProducer;
    final d_2 $lazyOwner;

    public CreationExtrasProvider(a_2 extrasProducer, d_2 lazyOwner) {
        super(0);
        this.$extrasProducer = extrasProducer;
        this.$lazyOwner = lazyOwner;
    }

    @Override
    public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
        a_2 producer = this.$extrasProducer;
        androidx.lifecycle.viewmodel.CreationExtras extras;
        // A producer that returns null falls through to the owner path instead of being returned.
        if (producer != null) {
            extras = (androidx.lifecycle.viewmodel.CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }

        ViewModelStoreOwner owner = u0_2.a(this.$lazyOwner);
        HasDefaultViewModelProviderFactory factoryOwner;
        // Owners that do not implement `HasDefaultViewModelProviderFactory` get the fallback
        // rather than owner-specific extras.
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) owner;
        } else {
            factoryOwner = null;
        }

        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = b4.a_2.a_3.b;
        }

        return extras;
    }
}
