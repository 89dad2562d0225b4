/*
 * A plain mutable record with public fields and no behaviour.
 */
package com.mirotra.customer.core.profile.network.dtos;

/**
 * One saved delivery address of the profile, as the server keeps it.
 */
public class ProfileAddressDto {
    public String id;
    public String fullAddress;
    public String addressLine;
    public String city;
    public String country;
    public String zip;
    public String apt;
    public String entrance;
    public String floor;
    public String intercom;
    public String comment;
    /**
     * The coordinates are primitive doubles, so an address built without them holds 0.0 rather
     * than null.
     */
    public double latitude;
    public double longitude;
    public boolean isDefault;
}
