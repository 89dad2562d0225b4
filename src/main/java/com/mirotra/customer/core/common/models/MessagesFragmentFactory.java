/*
 * A singleton Function1 for the MESSAGES entry. It ignores its Boolean and returns a new message
 * list fragment.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.messages.fragments.MessagesListFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MessagesFragmentFactory extends Lambda implements Function1 {
    public static final MessagesFragmentFactory INSTANCE = new MessagesFragmentFactory();
    MessagesFragmentFactory() {
        super(1);
    }

    public final Fragment createFragment(boolean hasStore) {
        // Held as a plain Fragment so it can be returned directly.
        Fragment newInstance = MessagesListFragment.newInstance();
        // The Kotlin check throws if newInstance returned null, so callers never get a null
        // fragment.
        Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
        return newInstance;
    }

    @Override
    public Object invoke(Object hasStore) {
        return createFragment((Boolean) hasStore);
    }
}
