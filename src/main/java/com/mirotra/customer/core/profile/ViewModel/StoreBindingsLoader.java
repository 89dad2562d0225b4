/*
 * Second step of buildStoreIdObservable: for the refreshed StoreEntity it asks the shared store
 * service's getStores with the arguments 0 and 1 and returns that b_2, whose list StoreIdExtractor
 * then searches.
 */
package com.mirotra.customer.core.profile.ViewModel;

import al.Function1;

import bl.Lambda;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreEntity;

import um.b_2;

final class StoreBindingsLoader extends Lambda implements Function1 {
    public static final StoreBindingsLoader INSTANCE = new StoreBindingsLoader();

    StoreBindingsLoader() {
        super(1);
    }

    public final b_2 invoke(StoreEntity it) {
        return (b_2) Application.getSharedComponent().getStoreService().getStores(it, 0, 1);
    }

    @Override
    public Object invoke(Object value) {
        return this.invoke((StoreEntity) value);
    }
}
