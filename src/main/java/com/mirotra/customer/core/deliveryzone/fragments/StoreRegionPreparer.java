/*
 * Map step for loadStoresOnMap, doing what RegionStorePreparer does for loadStores. For a
 * multi-region tenant it sets the current region id, then it always calls prepareForRequest and
 * returns the same entity. INSTANCE holds no state.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import al.l_2;

import bl.o_2;
import bl.p_2;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreEntity;

final class StoreRegionPreparer extends p_2 implements l_2 {
    public static final StoreRegionPreparer INSTANCE = new StoreRegionPreparer();

    public final StoreEntity prepareRegionStoreForMap(StoreEntity storeEntity) {
        if (Application.getSharedComponent().getTenantRepository().isMultiRegion()) {
            String currentRegionId = Application.getSharedComponent().getTenantRepository().getCurrentRegionId();
            o_2.f(currentRegionId, "getCurrentRegionId(...)");
            storeEntity.setRegionId(currentRegionId);
        }
        storeEntity.prepareForRequest();
        return storeEntity;
    }

    StoreRegionPreparer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return prepareRegionStoreForMap((StoreEntity) obj);
    }
}
