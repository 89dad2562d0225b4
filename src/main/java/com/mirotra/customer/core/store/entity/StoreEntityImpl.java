/*
 * Keeps the user's filters apart from the derived request conditions: prepareForRequest() copies
 * the filters, then appends equality conditions for region and city, and a distance cap when a
 * location is known and the limit is below UNLIMITED_DISTANCE. The filter and condition getters
 * hand out copies, and resetFilters() clears both lists and resets the limit.
 */
package com.mirotra.customer.core.store.entity;

import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain store query. Filters are the conditions a user picked; prepareForRequest() adds the
 * region, city and distance conditions to them.
 */
public class StoreEntityImpl implements StoreEntity {
    private final List<FilterCondition> filters = new ArrayList<>();
    /**
     * Empty until prepareForRequest() runs, and again after resetFilters().
     */
    private final List<FilterCondition> conditions = new ArrayList<>();
    private final List<PosSortDto> sorts = new ArrayList<>();
    /**
     * Never null, because setQuery turns null into an empty string.
     */
    private String query = "";
    private String selector;
    /**
     * Starts unlimited, so a new query sends no distance condition.
     */
    private int distanceLimit = UNLIMITED_DISTANCE;
    private int limit;
    private PosLocation location;
    private int radius;
    private String regionId;
    private String cityId;

    @Override
    public void addCondition(FilterCondition condition) {
        filters.add(condition);
    }

    @Override
    public void addFilter(FilterCondition condition) {
        filters.add(condition);
    }

    @Override
    public void addSort(PosSortDto sort) {
        sorts.add(sort);
    }

    @Override
    public List<FilterCondition> getFilters() {
        // A copy, so callers cannot change the stored filters by editing the result.
        return new ArrayList<>(filters);
    }

    @Override
    public void setFilters(List<FilterCondition> filters) {
        this.filters.clear();
        this.filters.addAll(filters);
    }

    @Override
    public List<FilterCondition> getConditions() {
        // Before prepareForRequest() has run the plain filters are returned, so a query that has
        // only user filters still sends them.
        return conditions.isEmpty() ? new ArrayList<>(filters) : new ArrayList<>(conditions);
    }

    @Override
    public List<PosSortDto> getSorts() {
        return sorts;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public void setQuery(String query) {
        this.query = query == null ? "" : query;
    }

    @Override
    public String getSelector() {
        return selector;
    }

    @Override
    public void setSelector(String selector) {
        this.selector = selector;
    }

    @Override
    public int getDistanceLimit() {
        return distanceLimit;
    }

    @Override
    public void setDistanceLimit(int km) {
        distanceLimit = km;
    }

    @Override
    public boolean isDistanceUnlimited() {
        // At the default of 50 this is true; setDistanceLimit(10) makes it false.
        return distanceLimit >= UNLIMITED_DISTANCE;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public PosLocation getLocation() {
        return location;
    }

    @Override
    public void setLocation(PosLocation location) {
        this.location = location;
    }

    @Override
    public int getRadius() {
        return radius;
    }

    @Override
    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public String getRegionId() {
        return regionId;
    }

    @Override
    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public void resetFilters() {
        filters.clear();
        conditions.clear();
        // Back to unlimited; region, city, location, query and sorts are left as they are.
        distanceLimit = UNLIMITED_DISTANCE;
    }

    @Override
    public void prepareForRequest() {
        // Cleared first so that repeated calls rebuild the list instead of appending duplicates.
        conditions.clear();
        conditions.addAll(filters);
        // Region and city each add an EQUALS condition joined by AND, and only when set.
        if (regionId != null) {
            conditions.add(new FilterCondition(regionId, StoreField.REGION_ID.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        if (cityId != null) {
            conditions.add(new FilterCondition(cityId, StoreField.CITY_ID.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        // A distance cap needs a known location and a limit below UNLIMITED_DISTANCE; the km limit
        // is sent in metres, e.g. 10 km becomes "10000".
        if (location != null && !isDistanceUnlimited()) {
            conditions.add(new FilterCondition(String.valueOf(distanceLimit * 1000), StoreField.DISTANCE.selectorValue,
                    PosFilter.FilterMethod.LESS_OR_EQUAL, PosFilter.FilterRelation.AND));
        }
    }

    @Override
    public void refresh() {
        // Only rebuilds the conditions; nothing is fetched here.
        prepareForRequest();
    }
}
