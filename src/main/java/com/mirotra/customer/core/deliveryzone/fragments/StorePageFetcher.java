/*
 * Fetch step for loadStoresOnMap: asks the store repository for stores matching the prepared
 * filter with paging arguments 0 and 20, the same request StoreLessFetcher makes. INSTANCE holds
 * no state.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import al.l_2;

import bl.p_2;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreEntity;

import um.b_2;

final class StorePageFetcher extends p_2 implements l_2 {
    public static final StorePageFetcher INSTANCE = new StorePageFetcher();

    public final b_2 fetchStorePageForMap(StoreEntity storeEntity) {
        return Application.getSharedComponent().getStoreRepository().getStores(storeEntity, 0, 20);
    }

    StorePageFetcher() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return fetchStorePageForMap((StoreEntity) obj);
    }
}
