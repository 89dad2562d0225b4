/*
 * Holds one zone from the tenant-wide zone list and converts such lists into DeliveryZoneDto for
 * code that works with store zones. The polygons stay as raw nested number lists until
 * getCoordinates turns them into LatLng rings.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.deliveryzone.network.dto.DeliveryZoneStoreInfoDto;

import java.util.ArrayList;
import java.util.List;

/**
 * A delivery zone as the tenant's zone list sends it, with the delivery prices of the stores that
 * deliver there.
 */
public class CompactDeliveryZoneDto {
    public String id;
    public String name;
    public int color;
    public boolean hidden;
    public List<List<List<Double>>> polygons;
    public List<DeliveryZoneStoreInfoDto> prices;

    /**
     * Returns null rather than an empty list when polygons are absent, unlike
     * DeliveryZoneDto.getPolygons.
     */
    public List<List<LatLng>> getCoordinates() {
        return polygons == null ? null : DeliveryZoneDto.toLatLngRings(polygons);
    }

    /** The zones as DeliveryZoneDto; with skipHidden, hidden zones are left out. */
    public static List<DeliveryZoneDto> toDeliveryZones(List<CompactDeliveryZoneDto> zones, boolean skipHidden) {
        List<DeliveryZoneDto> result = new ArrayList<>();
        // A null input gives an empty, modifiable list.
        if (zones == null) {
            return result;
        }
        for (CompactDeliveryZoneDto zone : zones) {
            if (skipHidden && zone.hidden) {
                continue;
            }
            DeliveryZoneDto dto = new DeliveryZoneDto();
            dto.id = zone.id;
            dto.name = zone.name;
            dto.color = zone.color;
            dto.hidden = zone.hidden;
            // Only id, name, colour, hidden flag and polygons carry over, so prices are dropped;
            // the polygon list object is shared with the source zone.
            dto.polygons = zone.polygons;
            result.add(dto);
        }
        return result;
    }
}
