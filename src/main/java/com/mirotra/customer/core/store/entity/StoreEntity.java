/*
 * Contract for a store query: callers set the user's filters, sorts and search settings, call
 * prepareForRequest(), then read getConditions() for the request.
 */
package com.mirotra.customer.core.store.entity;

import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;

import java.util.List;

/**
 * A store query: search text, filter conditions, sorting, location and radius, region and city.
 * prepareForRequest() turns the settings into the conditions the request sends.
 */
public interface StoreEntity {
    /** A distance limit of this many km or more means no limit. */
    int UNLIMITED_DISTANCE = 50;

    void addCondition(FilterCondition condition);

    void addFilter(FilterCondition condition);

    void addSort(PosSortDto sort);

    /** The conditions the user picked. */
    List<FilterCondition> getFilters();

    void setFilters(List<FilterCondition> filters);

    /** The conditions the request sends (after prepareForRequest). */
    List<FilterCondition> getConditions();

    List<PosSortDto> getSorts();

    String getQuery();

    void setQuery(String query);

    String getSelector();

    void setSelector(String selector);

    int getDistanceLimit();

    void setDistanceLimit(int km);

    /**
     * E.g. a limit of 50 or 60 counts as unlimited, while 49 does not.
     */
    boolean isDistanceUnlimited();

    int getLimit();

    void setLimit(int limit);

    PosLocation getLocation();

    void setLocation(PosLocation location);

    int getRadius();

    void setRadius(int radius);

    String getRegionId();

    void setRegionId(String regionId);

    String getCityId();

    void setCityId(String cityId);

    void resetFilters();

    /**
     * Rebuilds the conditions from the filters plus the query's other settings; call it after
     * changing them and before reading getConditions().
     */
    void prepareForRequest();

    /**
     * Re-derives the request state from the current settings.
     */
    void refresh();
}
