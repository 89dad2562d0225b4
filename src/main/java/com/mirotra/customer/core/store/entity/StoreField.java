/*
 * Each constant carries the selector string that a FilterCondition takes, as StoreEntityImpl uses
 * for region, city and distance.
 */
package com.mirotra.customer.core.store.entity;

/**
 * The store fields a store query can filter or sort on, by the name the server knows them under.
 */
public enum StoreField {
    ID("id"),
    NAME("name"),
    REGION_ID("regionId"),
    CITY_ID("cityId"),
    TENANT_ID("tenantId"),
    TENANT_ALIAS("tenantAlias"),
    SERVICE_TYPES("serviceTypes"),
    FAVORITE("favorite"),
    DISTANCE("distance"),
    POLYLINE("polyline");

    /**
     * The exact string sent as the selector; changing it changes the request.
     */
    public final String selectorValue;

    StoreField(String selectorValue) {
        this.selectorValue = selectorValue;
    }
}
