/*
 * Map step for loadStores that turns the current store filter into a request. When the tenant is
 * multi-region it sets the current region id, then it always calls prepareForRequest and returns
 * the same entity it was given. The single INSTANCE is reused because the class holds no state.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import al.l_2;

import bl.o_2;
import bl.p_2;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreEntity;

final class RegionStorePreparer extends p_2 implements l_2 {
    public static final RegionStorePreparer INSTANCE = new RegionStorePreparer();

    public final StoreEntity prepareRegionStore(StoreEntity storeEntity) {
        if (Application.getSharedComponent().getTenantRepository().isMultiRegion()) {
            String currentRegionId = Application.getSharedComponent().getTenantRepository().getCurrentRegionId();
            o_2.f(currentRegionId, "getCurrentRegionId(...)");
            storeEntity.setRegionId(currentRegionId);
        }
        storeEntity.prepareForRequest();
        return storeEntity;
    }

    RegionStorePreparer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return prepareRegionStore((StoreEntity) obj);
    }
}
