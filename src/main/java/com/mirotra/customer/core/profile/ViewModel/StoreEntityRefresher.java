/*
 * First step of buildStoreIdObservable: calls refresh() on the StoreEntity that loadStore produces
 * and passes the same instance to StoreBindingsLoader once refresh() has run.
 */
package com.mirotra.customer.core.profile.ViewModel;

import al.Function1;

import bl.Lambda;

import com.mirotra.customer.core.store.entity.StoreEntity;

final class StoreEntityRefresher extends Lambda implements Function1 {
    public static final StoreEntityRefresher INSTANCE = new StoreEntityRefresher();

    StoreEntityRefresher() {
        super(1);
    }

    public final StoreEntity invoke(StoreEntity entity) {
        entity.refresh();
        return entity;
    }

    @Override
    public Object invoke(Object value) {
        return this.invoke((StoreEntity) value);
    }
}
