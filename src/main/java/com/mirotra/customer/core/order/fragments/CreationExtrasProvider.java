/*
 * Supplies the CreationExtras used when a view model is created. It uses extras from the given
 * producer if that yields any, and otherwise the defaults of the lazily resolved store owner.
 */
package com.mirotra.customer.core.order.fragments;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 $extrasProducer;
    final Lazy lazyOwner;

    public CreationExtrasProvider(Function0 extrasProducer, Lazy lazyOwner) {
        super(0);
        this.$extrasProducer = extrasProducer;
        this.lazyOwner = lazyOwner;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras defaultViewModelCreationExtras;
        Function0 extrasProducer = this.$extrasProducer;
        // A null producer, or one that returns null, drops through to the owner's extras. The
        // fragment passes null here, so it always takes the owner path.
        if (extrasProducer != null && (defaultViewModelCreationExtras = (CreationExtras) extrasProducer.invoke()) != null) {
            return defaultViewModelCreationExtras;
        }
        // Falls back to the owner's default extras, or empty extras when it provides none
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazyOwner.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }
}
