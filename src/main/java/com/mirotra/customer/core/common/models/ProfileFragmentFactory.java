/*
 * A singleton Function1 for the PROFILE entry. It builds the profile screen with its no-argument
 * constructor and ignores hasStore.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.profile.View.ProfileView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProfileFragmentFactory extends Lambda implements Function1 {
    public static final ProfileFragmentFactory INSTANCE = new ProfileFragmentFactory();

    ProfileFragmentFactory() {
        super(1);
    }

    public final Fragment createFragment(boolean hasStore) {
        // A fresh instance on each call, so no fragment state is shared between navigations.
        return new ProfileView();
    }

    @Override
    public Object invoke(Object hasStore) {
        return createFragment((Boolean) hasStore);
    }
}
