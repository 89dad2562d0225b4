package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.misc.MapType;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.CountryCodes;

import um.f_2;

/**
 * Tenant settings read from the cached tenant DTO. The methods that return f_2 load it
 * asynchronously.
 */
public interface TenantConfig {
    String getHost();
    boolean isTenantEnabled();
    boolean isCisCountry();
    String getApiKey();
    f_2 getTenantName();
    boolean isDemoMode();
    String getMainStoreId();
    MapType getMapType();
    f_2 checkTenantInactive();
    f_2 getTenantDto(boolean cached);
    boolean isYandexMap();
    boolean hasCustomerAccess();
    String getStoreId();
    CountryCodes getCountry();
    AvailableCurrency getCurrency();
    String getAppMetricaApiKey();
    String getTenantTitle();
    String getGoogleMapsApiKey();
    f_2 fetchStoreInfo();
    f_2 saveAlias(String alias);

    /** The store chosen in the app (getStoreId). */
    default String getCurrentStoreId() {
        return getStoreId();
    }

    default boolean isLoggedIn() {
        return PosAccount.isLogged();
    }

    /** The tenant, with whether the menu goes on to its store (see TenantState). */
    default f_2<TenantState> fetchTenant(boolean cached) {
        return getTenantDto(cached).o(tenant -> new TenantState((com.mirotra.customer.core.store.network.dtos.TenantFullDto) tenant));
    }

    /** The tenant (cached: the one kept from the last load). */
    default f_2<com.mirotra.customer.core.store.network.dtos.TenantFullDto> getTenant(boolean cached) {
        return getTenantDto(cached);
    }

    /** The id of the tenant, from the cached tenant. */
    default f_2<String> getTenantId() {
        return getTenantDto(true).o(tenant -> ((com.mirotra.customer.core.store.network.dtos.TenantFullDto) tenant).tenantId);
    }

    /** The tenant has several stores to choose from. */
    boolean isMultiStore();
}
