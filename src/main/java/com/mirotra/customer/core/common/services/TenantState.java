/*
 * Pairs the loaded tenant with the menu screen's redirect decision.
 */
package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

/**
 * The tenant as the menu screen asks for it: the tenant, and whether the screen should go on to
 * the store it was opened for (a single-store tenant has no store list to return to).
 */
public class TenantState {
    private final TenantFullDto tenant;

    public TenantState(TenantFullDto tenant) {
        this.tenant = tenant;
    }

    public TenantFullDto getTenant() {
        return tenant;
    }

    /**
     * False for a null tenant, and true only when isMultiStore() is false.
     */
    public boolean shouldRedirect() {
        return tenant != null && !tenant.isMultiStore();
    }
}
