/*
 * A singleton Function1 for the CART entry. It ignores its Boolean and always builds an
 * order-holder fragment from fixed literal arguments.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.order.fragments.OrderHolderFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CartFragmentFactory extends Lambda implements Function1 {
    public static final CartFragmentFactory INSTANCE = new CartFragmentFactory();
    CartFragmentFactory() {
        super(1);
    }

    public final Fragment createFragment(boolean hasStore) {
        // Every argument is a literal, so each call gets the same setup whatever hasStore is.
        OrderHolderFragment newInstance = OrderHolderFragment.newInstance("order_id", "store_id", 1, false, "vd_id", false);
        Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
        return newInstance;
    }

    @Override
    public Object invoke(Object hasStore) {
        // The cast Boolean is unboxed for createFragment, so a null argument throws
        // NullPointerException.
        return createFragment((Boolean) hasStore);
    }
}
