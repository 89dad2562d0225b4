/*
 * Takes the query, selector, filters, sorts, location, radius and limit of a StoreEntity and puts
 * them into an immutable request body, along with the page and page size the caller gives.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.store.entity.StoreEntity;

import java.util.List;

/**
 * Body of the filtered store list request: one page of the query.
 */
public class GetStoresRequestDto {
    public final String query;
    public final String selector;
    public final List<FilterCondition> filters;
    public final List<PosSortDto> sorts;
    /**
     * Boxed so that both coordinates are null together when the entity has no location.
     */
    public final Double latitude;
    public final Double longitude;
    public final int radius;
    public final int limit;
    public final int page;
    public final int count;

    public GetStoresRequestDto(StoreEntity entity, int page, int count) {
        this.query = entity.getQuery();
        this.selector = entity.getSelector();
        this.filters = entity.getConditions();
        this.sorts = entity.getSorts();
        // Coordinates are read only when getLocation returns non-null.
        this.latitude = entity.getLocation() != null ? entity.getLocation().latitude : null;
        this.longitude = entity.getLocation() != null ? entity.getLocation().longitude : null;
        this.radius = entity.getRadius();
        this.limit = entity.getLimit();
        // Page and count come from the caller, so one entity can be sent again for each following
        // page.
        this.page = page;
        this.count = count;
    }
}
