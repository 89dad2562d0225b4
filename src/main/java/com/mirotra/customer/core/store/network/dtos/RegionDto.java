/*
 * Plain data holder for a region's centre and radius; the coordinates are primitives, so absent
 * values read as 0.
 */
package com.mirotra.customer.core.store.network.dtos;

/**
 * A region of the tenant: a named area around a centre point. Stores belong to one region.
 */
public class RegionDto {
    public String id;
    public String name;
    public double latitude;
    public double longitude;
    /** Radius around the centre, in metres; 0 = no area, the region matches no location. */
    public double radius;
}
