/*
 * A singleton Function1 for the PROMO entry. It ignores hasStore and always requests the promo
 * fragment with false.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.promo.fragments.PromoFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PromoFragmentFactory extends Lambda implements Function1 {
    public static final PromoFragmentFactory INSTANCE = new PromoFragmentFactory();
    PromoFragmentFactory() {
        super(1);
    }

    public final Fragment createFragment(boolean hasStore) {
        // The false argument is fixed here, so the bottom-bar promo screen never gets the other
        // mode.
        Fragment fragment = PromoFragment.newInstance(false);
        // Throws at once if newInstance returned null, instead of handing null to the caller.
        Intrinsics.checkNotNullExpressionValue(fragment, "newInstance(...)");
        return fragment;
    }

    @Override
    public Object invoke(Object hasStore) {
        return createFragment((Boolean) hasStore);
    }
}
