/*
 * Checks two lookups on DTOs parsed by Gson. One finds which delivery zone's polygon holds a
 * point. The other finds which tenant regions' circles hold a location, and the default region by
 * its id. The plain Application is enough, since only Location handling is needed.
 */
package com.mirotra.customer.core.store.network.dtos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import geo.LocationUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZonesAndRegionsTest {

    private static DeliveryZoneDto zone(String json) {
        return new Gson().fromJson(json, DeliveryZoneDto.class);
    }

    @Test
    public void anAddressIsInTheZoneWhoseRingHoldsIt() {
        // Polygons are rings of latitude and longitude pairs. Centre is a rectangle from 60.16 to
        // 60.18 by 24.92 to 24.95.
        DeliveryZoneDto centre = zone("{\"name\": \"Centre\", \"polygons\": [[[60.16, 24.92], [60.18, 24.92], [60.18, 24.95], [60.16, 24.95]]]}");
        DeliveryZoneDto harbour = zone("{\"name\": \"Harbour\", \"polygons\": [[[60.15, 24.95], [60.16, 24.95], [60.16, 24.96]]]}");

        // 60.1699, 24.9384 lies inside Centre but not the Harbour triangle, so Centre is found
        // although it is listed second. 60.30 is north of both, which gives null.
        assertEquals(centre, DeliveryZoneDto.findZone(new LatLng(60.1699, 24.9384), Arrays.asList(harbour, centre)));
        assertNull(DeliveryZoneDto.findZone(new LatLng(60.30, 24.90), Arrays.asList(harbour, centre)));
    }

    @Test
    public void aLocationBelongsToTheRegionsWhoseAreaHoldsIt() {
        TenantFullDto tenant = new Gson().fromJson("{\"defaultRegionId\": \"r2\", \"regions\": ["
                + "{\"id\": \"r1\", \"name\": \"Centre\", \"latitude\": 60.1699, \"longitude\": 24.9384, \"radius\": 5000},"
                + "{\"id\": \"r2\", \"name\": \"Harbour\", \"latitude\": 60.1589, \"longitude\": 24.9521, \"radius\": 500}]}", TenantFullDto.class);
        // This point is about 35 m from Centre's centre, inside its 5000 m. Harbour's centre is
        // about 1.4 km away, beyond its 500 m, so only one region matches.
        Location nearCentre = LocationUtils.toLocation(60.1700, 24.9390);

        assertEquals("Centre", tenant.getRegionsForLocation(nearCentre).get(0).name);
        assertEquals(1, tenant.getRegionsForLocation(nearCentre).size());
        // 61.0, 25.0 is about 90 km north, outside both circles.
        assertTrue(tenant.getRegionsForLocation(LocationUtils.toLocation(61.0, 25.0)).isEmpty());
        // The default comes from defaultRegionId r2, whatever the location.
        assertEquals("Harbour", tenant.getDefaultRegion().name);
    }
}
