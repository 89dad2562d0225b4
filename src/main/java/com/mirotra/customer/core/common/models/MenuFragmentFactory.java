/*
 * A singleton Function1 for the MENU entry. It shows a store's menu holder when hasStore is true
 * and the store list otherwise. For example, invoke(true) gives a MenuHolderFragment and
 * invoke(false) gives a StoreListHolderFragment.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MenuFragmentFactory extends Lambda implements Function1 {
    public static final MenuFragmentFactory INSTANCE = new MenuFragmentFactory();

    MenuFragmentFactory() {
        super(1);
    }

    public final Fragment createFragment(boolean hasStore) {
        // Typed as NavigationFragment so both branches can be assigned to one variable and
        // returned as a Fragment.
        NavigationFragment createForStore;
        if (hasStore) {
            // Passes null to createForStore. The not-null check below fails immediately if no
            // fragment comes back.
            MenuHolderFragment createForStore2 = MenuHolderFragment.createForStore(null);
            Intrinsics.checkNotNull(createForStore2);
            createForStore = createForStore2;
        } else {
            // Reached when hasStore is false. The check throws rather than returning null to the
            // bottom bar.
            StoreListHolderFragment newInstance = StoreListHolderFragment.newInstance();
            Intrinsics.checkNotNull(newInstance);
            createForStore = newInstance;
        }
        return createForStore;
    }

    @Override
    public Object invoke(Object hasStore) {
        return createFragment((Boolean) hasStore);
    }
}
