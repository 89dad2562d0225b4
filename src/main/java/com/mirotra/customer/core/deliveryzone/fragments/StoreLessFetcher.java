/*
 * Fetch step for loadStores: asks the store repository for stores matching the prepared filter,
 * passing 0 and 20 as the paging arguments. The single INSTANCE holds no state.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import al.l_2;

import bl.p_2;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreEntity;

import um.b_2;

final class StoreLessFetcher extends p_2 implements l_2 {
    public static final StoreLessFetcher INSTANCE = new StoreLessFetcher();

    public final b_2 fetchStoreLess(StoreEntity storeEntity) {
        return Application.getSharedComponent().getStoreRepository().getStores(storeEntity, 0, 20);
    }

    StoreLessFetcher() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return fetchStoreLess((StoreEntity) obj);
    }
}
