/*
 * Reads the tenant settings anew on every call and passes the loyalty card question on to the
 * loyalty repository of the shared component.
 */
package com.mirotra.customer.core.profile.models;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.services.TenantRepository;

import um.f_2;

/**
 * What the profile's cards section needs to know: whether the customer holds a loyalty card, and
 * which store's payment processor keeps the saved bank cards. A single-store tenant has that store
 * fixed; a multi-store tenant has none, and the store is then looked up.
 */
public class PaymentConfig {

    /** Asks the server whether the signed-in customer holds a loyalty card. */
    public f_2<Boolean> checkSavedCard() {
        return Application.getSharedComponent().loyaltyRepository().observeCardEnabled();
    }

    public boolean hasStoreId() {
        return !TextUtils.isEmpty(getStoreId());
    }

    /** The single store's id, or null for a multi-store tenant. */
    public String getStoreId() {
        TenantRepository tenants = Application.getSharedComponent().getTenantRepository();
        // A multi-store tenant gets null without its single-store id being read at all.
        if (!tenants.isSingleStore()) {
            return null;
        }
        String storeId = tenants.getSingleStoreId();
        // An empty id is turned into null, so a null result alone means there is no store.
        return TextUtils.isEmpty(storeId) ? null : storeId;
    }
}
