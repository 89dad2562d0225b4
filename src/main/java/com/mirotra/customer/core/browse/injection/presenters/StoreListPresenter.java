/*
 * Holds one mutable query, the StoreEntity filter, together with the location and a favourites
 * flag, and rebuilds each request from them: request() writes region, location and radius into the
 * filter and briefly adds a favourites condition. Actions change that state and then call refresh,
 * which loads page 0 and calls b() on the previous first-page handle; loadPage fetches later pages
 * with the same filter. Replies arrive on the main thread and go to the StoreListView, which also
 * supplies the page size and the location source.
 */
package com.mirotra.customer.core.browse.injection.presenters;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.entity.StoreField;
import com.mirotra.customer.core.store.entity.StoreListFilter;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.responses.GetFilteredStoresResponse;

import java.util.ArrayList;
import java.util.List;

import maps.VisibleRegion;
import network.StoreApi;
import rx.functions.Func0;
import schedulers.RxSchedulers;
import storelist.StoreListView;
import storelists.StoreListResponse;
import um.i_2;

/**
 * Loads the store list page by page for the query the screen builds: search text, filters,
 * favourites, the customer's location or the map region on screen. A new first-page load
 * replaces the one still running.
 */
public class StoreListPresenter {
    /** The radius of a search around a location without a map region, in metres. */
    static final int DEFAULT_RADIUS = 50000;

    private final StoreListView view;
    /**
     * When non-null, the constructor adds a tenant alias condition for it, and the header's filter
     * count is lowered by one.
     */
    private final String qrAlias;
    private final Func0<Boolean> isLogged;
    /**
     * Sent with every request; request() writes region, location and radius into it first, and
     * applyFilter swaps in a whole new object.
     */
    private StoreEntity filter = new StoreListFilter();
    /**
     * Null until the device, the customer or a map region supplies one; while it is null, requests
     * go out with radius 0.
     */
    private PosLocation location;
    private boolean favoritesOnly;
    /**
     * Kept only for the latest first-page load; loadPage does not store its handles.
     */
    private i_2 firstPage;
    private i_2 locationUpdates;

    public StoreListPresenter(StoreListView view, String qrAlias, Func0<Boolean> isLogged) {
        this.view = view;
        this.qrAlias = qrAlias;
        this.isLogged = isLogged;
        if (qrAlias != null) {
            filter.addFilter(new FilterCondition(qrAlias, StoreField.TENANT_ALIAS.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
    }

    private StoreApi api() {
        return Application.getSharedComponent().getSyncService();
    }

    /** The first load: header state, the location if there is none yet, then the first page. */
    public void loadStores() {
        updateHeader();
        // refresh below does not wait for the location: the list first loads without one, and the
        // location callback reloads it once a fix arrives.
        if (location == null) {
            onLocationPermissionGranted();
        }
        refresh();
    }

    public void refresh() {
        view.onRefreshRequested();
        if (firstPage != null) {
            firstPage.b();
        }
        // Page 0 with the view's page size, which toResponse also reads to set the last-page flag.
        firstPage = request(0, view.getPageSize()).subscribe(
                response -> view.onStoresLoaded(toResponse((GetFilteredStoresResponse) response, view.getPageSize())),
                error -> view.onStoresError((Throwable) error));
    }

    public void retry() {
        refresh();
    }

    public void loadPage(int page, int pageSize) {
        // Later pages are not tracked in firstPage; a failed one calls onReloadRequested instead
        // of onStoresError.
        request(page, pageSize).subscribe(
                response -> view.onMoreStoresLoaded(toResponse((GetFilteredStoresResponse) response, pageSize).stores),
                error -> view.onReloadRequested());
    }

    private reactive.LocationSource request(int page, int pageSize) {
        // A tenant with regions lists the stores of the region chosen.
        if (Application.getSharedComponent().getTenantRepository().isMultiRegion()) {
            // The region id is written only for multi-region tenants; for others the filter keeps
            // whatever region id it already held.
            filter.setRegionId(Application.getSharedComponent().getTenantRepository().getCurrentRegionId());
        }
        filter.setLocation(location);
        // Radius is 50000 m whenever a location is known, including a map region's centre, and 0
        // when location is null.
        filter.setRadius(location != null ? DEFAULT_RADIUS : 0);
        filter.prepareForRequest();
        if (favoritesOnly) {
            List<FilterCondition> conditions = filter.getConditions();
            conditions.add(new FilterCondition("true", StoreField.FAVORITE.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
            filter.setFilters(conditions);
        }
        reactive.LocationSource source = api().getFilteredStores2(filter, page, pageSize).observeOn(RxSchedulers.mainThread());
        if (favoritesOnly) {
            // Every favourites-only request adds a new condition, so without this removal they
            // would pile up in the filter from one page to the next.
            filter.setFilters(withoutFavorites(filter.getFilters()));
        }
        return source;
    }

    private StoreListResponse toResponse(GetFilteredStoresResponse response, int pageSize) {
        ListResponse<StoreLessDto> result = response.result;
        // A reply with no result or no results list counts as an empty page.
        List<StoreLessDto> stores = result != null && result.results != null ? result.results : new ArrayList<>();
        // It is the last page when fewer stores came than were asked for: with pageSize 20, a
        // reply of 7 ends the list and a reply of 20 does not.
        return new StoreListResponse(stores, filter.getQuery(), stores.size() < pageSize);
    }

    private void updateHeader() {
        // Boolean.TRUE.equals makes a null answer from isLogged count as logged out.
        boolean logged = Boolean.TRUE.equals(isLogged.call());
        view.setFavoriteVisible(logged);
        view.setFavoriteActive(favoritesOnly);
        // Counts only the customer's own conditions: with qrAlias set and two chosen conditions
        // there are three, so the header shows 2; favourites never count.
        view.setFilterCount(withoutFavorites(filter.getFilters()).size() - (qrAlias != null ? 1 : 0));
        view.setSearchQuery(filter.getQuery());
    }

    private static List<FilterCondition> withoutFavorites(List<FilterCondition> conditions) {
        List<FilterCondition> result = new ArrayList<>();
        for (FilterCondition condition : conditions) {
            // Drops only FAVORITE conditions whose value is "true"; any other condition, or a
            // FAVORITE one with a different value, stays.
            if (!StoreField.FAVORITE.selectorValue.equals(condition.field) || !"true".equals(condition.value)) {
                result.add(condition);
            }
        }
        return result;
    }

    public void search(String query) {
        filter.setQuery(query);
        refresh();
    }

    public void searchInRegion(String query, VisibleRegion region) {
        filter.setQuery(query);
        searchInRegion(region);
    }

    public void searchInRegion(VisibleRegion region) {
        loadStoresInRegion(region);
    }

    public void onFilterClicked() {
        view.showStoreDetails(filter);
    }

    public void openFilters() {
        onFilterClicked();
    }

    /** The filter screen hands back the whole query as JSON. */
    public void applyFilter(String filterJson) {
        if (filterJson != null) {
            // Parsed with the shared Gson; JSON holding just null yields null, and the current
            // filter then stays.
            StoreEntity picked = JsonUtils.getGson().fromJson(filterJson, StoreListFilter.class);
            if (picked != null) {
                // The parsed object replaces the filter outright, its query and conditions
                // included.
                filter = picked;
            }
        }
        updateHeader();
        refresh();
    }

    public void applyFilterInRegion(String filterJson, VisibleRegion region) {
        // The region is set first so that the refresh inside applyFilter searches around the new
        // centre.
        setRegion(region);
        applyFilter(filterJson);
    }

    public void toggleFavorites() {
        favoritesOnly = !favoritesOnly;
        updateHeader();
        refresh();
    }

    public void toggleFavoritesInRegion(VisibleRegion region) {
        setRegion(region);
        toggleFavorites();
    }

    public void onAddressClicked() {
        view.openAddressPicker(location);
    }

    public void onAddressPicked(String locationJson) {
        onLocationChosen(locationJson);
    }

    /** A location picked by the customer replaces the device's one. */
    public void onLocationChosen(String locationJson) {
        // A null string, or JSON that parses to null, is ignored: there is no location change and
        // no reload.
        PosLocation picked = locationJson != null ? JsonUtils.getGson().fromJson(locationJson, PosLocation.class) : null;
        if (picked != null) {
            stopLocationUpdates();
            location = picked;
            view.onLocationChanged(location);
            refresh();
        }
    }

    public void onListModeSelected() {
        refresh();
    }

    /** Takes the first location the device reports. */
    public void onLocationPermissionGranted() {
        stopLocationUpdates();
        reactive.LocationSource source = view.createLocationSource();
        // Without a source nothing changes: the location stays as it was and no reload starts.
        if (source == null) {
            return;
        }
        locationUpdates = source.subscribe(update -> {
            stopLocationUpdates();
            location = (PosLocation) update;
            view.onLocationChanged(location);
            refresh();
        }, error -> view.onLocationChanged(location));
    }

    private void stopLocationUpdates() {
        if (locationUpdates != null) {
            locationUpdates.b();
            locationUpdates = null;
        }
    }

    public void reloadForMobilePayment(VisibleRegion region) {
        // With a region the search moves to its centre; without one it reloads around the current
        // location.
        if (region != null) {
            loadStoresInRegion(region);
        } else {
            refresh();
        }
    }

    public void loadStoresInRegion(VisibleRegion region) {
        setRegion(region);
        refresh();
    }

    public void loadStoresInYandexRegion(com.yandex.mapkit.map.VisibleRegion region) {
        if (region != null) {
            // The centre is the midpoint of the corners: top-left 10.0, 20.0 and bottom-right 8.0,
            // 22.0 give 9.0, 21.0. A null region keeps the old location but still reloads.
            location = new PosLocation((region.getTopLeft().getLatitude() + region.getBottomRight().getLatitude()) / 2,
                    (region.getTopLeft().getLongitude() + region.getBottomRight().getLongitude()) / 2);
        }
        refresh();
    }

    /** The centre of the region on screen becomes the location searched around. */
    private void setRegion(VisibleRegion region) {
        if (region != null && region.region != null) {
            LatLng center = region.region.latLngBounds.getCenter();
            location = new PosLocation(center);
        }
    }

    /** The distance from the location in use to the store, in metres, or null. */
    public Float distanceTo(StoreLessDto store) {
        // Null comes back before any location is known, or when the store has no address.
        if (location == null || store.address == null) {
            return null;
        }
        float[] distance = new float[1];
        Location.distanceBetween(location.latitude, location.longitude, store.address.latitude, store.address.longitude, distance);
        return distance[0];
    }

    /** Adds the store to the customer's favourites, or takes it out; the list shows the change. */
    public void toggleFavorite(StoreLessDto store, boolean favorite) {
        // favorite true adds the store and false removes it; either way, on success the same store
        // goes to onStoreSelected, and errors go to showError.
        reactive.LocationSource change = favorite ? api().addToFavorite2(store.id) : api().removeFromFavorite2(store.id);
        change.subscribe(ignored -> view.onStoreSelected(store), error -> view.showError((Throwable) error));
    }

    public void onStoreClicked(StoreLessDto store) {
        view.onStoreSelected(store);
    }
}
