/*
 * Holds the full tenant record and answers questions about it: which map provider to use, the
 * store ids as one string, and which regions lie near or around a device location. The region
 * lookups copy the regions list and sort the copy by straight-line distance from the location.
 * getRegionsForLocation then keeps only the regions whose radius reaches that location.
 * selectedStoreId is the one field this class writes, through y, and r reads it back; every other
 * field is only read here.
 */
package com.mirotra.customer.core.store.network.dtos;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tenant's settings as the tenant endpoint sends them: names, keys, map providers, regions
 * and flags. selectedStoreId is not sent by the server; the app keeps it with the stored
 * copy.
 */
public class TenantFullDto extends TenantLessDto {

    /** Store settings of the tenant. */
    public static class StoreSettings {
        public String mainStoreId;
    }

    public String alias;
    public String name;
    public String title;
    public String webKey;
    public String appMetricaApiKey;
    public boolean isActive;
    public boolean isEnabled;
    public boolean isMultiStore;
    public boolean isRestaurantOpen;
    public boolean isDeliveryZonesHidden;
    public List<ExternalMap> externalMaps;
    public StoreSettings storeSettings;
    public List<String> storeIds;
    public List<RegionDto> regions;
    public String defaultRegionId;
    public RegionDto region;
    public String selectedStoreId;

    /** The tenant is active (not switched off on the server). */
    public boolean d() {
        return isActive;
    }

    /** The tenant is enabled for this app. */
    public boolean e() {
        return isEnabled;
    }

    public String i() {
        return appMetricaApiKey;
    }

    public String j() {
        return title;
    }

    public String m() {
        return name;
    }

    /** The first map provider; without any, a Google entry with no key. */
    public ExternalMap n() {
        // Falls back to a fresh ExternalMap when the list is null or empty, so callers never get
        // null; each such call builds a new object.
        return externalMaps != null && !externalMaps.isEmpty() ? externalMaps.get(0) : new ExternalMap();
    }

    public StoreSettings q() {
        return storeSettings;
    }

    public String r() {
        return selectedStoreId;
    }

    public void y(String storeId) {
        selectedStoreId = storeId;
    }

    public String getWebKey() {
        return webKey;
    }

    public boolean isMultiStore() {
        return isMultiStore;
    }

    /** The store ids joined with commas, or null when the tenant lists none. */
    public String getStoreIds() {
        // String.join keeps list order, so ["s1", "s2"] gives "s1,s2", the form that
        // TenantDeliveryZonesRequestDto.storeIds takes.
        return storeIds == null || storeIds.isEmpty() ? null : String.join(",", storeIds);
    }

    /**
     * Looks only at regions: a tenant with a name and stores but a null or empty regions list
     * still counts as empty.
     */
    public boolean isEmpty() {
        return regions == null || regions.isEmpty();
    }

    public RegionDto getCurrentRegion() {
        return region;
    }

    public RegionDto getDefaultRegion() {
        // Linear search by id that returns the first match. The result is null when regions or
        // defaultRegionId is null, or when no id matches.
        if (regions != null && defaultRegionId != null) {
            for (RegionDto candidate : regions) {
                if (defaultRegionId.equals(candidate.id)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /** All regions; with a location, the nearest first. */
    public List<RegionDto> getRegions(Location location) {
        // Sorts a copy, so the tenant's own regions list keeps the order the server sent; a null
        // list yields an empty mutable list.
        List<RegionDto> result = regions == null ? new ArrayList<>() : new ArrayList<>(regions);
        if (location != null) {
            // Sorts by ascending distance in metres. Collections.sort is stable, so regions at
            // equal distance keep their original order; without a location the copy keeps list
            // order.
            Collections.sort(result, (a, b) -> Float.compare(distanceTo(a, location), distanceTo(b, location)));
        }
        return result;
    }

    /** The regions whose area holds the location, the nearest first. */
    public List<RegionDto> getRegionsForLocation(Location location) {
        List<RegionDto> result = new ArrayList<>();
        if (location == null) {
            return result;
        }
        for (RegionDto candidate : getRegions(location)) {
            // distanceBetween returns metres, so radius is compared as metres: a region 800 m away
            // with radius 1000 is kept, and one 1200 m away is dropped. Because the input is
            // already sorted, the result stays nearest first.
            if (distanceTo(candidate, location) <= candidate.radius) {
                result.add(candidate);
            }
        }
        return result;
    }

    /**
     * Location.distanceBetween writes into the array passed to it; element 0 holds the distance in
     * metres from the region centre to the location.
     */
    private static float distanceTo(RegionDto region, Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(region.latitude, region.longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0];
    }
}
