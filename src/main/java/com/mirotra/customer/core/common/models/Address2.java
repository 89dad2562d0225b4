/*
 * Holds one delivery address and converts it between forms. It is built from a picked map point,
 * from another address under a new id, or from the profile's server DTO. It is turned back into
 * that DTO or into an order's AddressDto. Parcels carry the same fields in one fixed order. The
 * coordinates double as a flag: (0, 0) means no map point, and hasCoordinates, getLocation,
 * isComplete and isBadAddress all rest on that.
 */
package com.mirotra.customer.core.common.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;

/**
 * A delivery address as the address screens edit it: the text parts, the map point and whether it
 * is the customer's default. Read and written with Gson (intent extras, saved orders).
 */
public class Address2 implements Identifiable, Parcelable {

    private String id;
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
     * Latitude and longitude both 0 read as "no map point" throughout, so a real point at exactly
     * (0, 0) looks missing.
     */
    public double latitude;
    public double longitude;
    public boolean isDefault;

    public Address2() {
    }

    /** A picked map point; its address text becomes the full address. */
    public Address2(PosLocation location) {
        // Only the point and its text are taken: fullAddress and addressLine get the same
        // description, and the id, the details and isDefault stay unset.
        latitude = location.latitude;
        longitude = location.longitude;
        fullAddress = location.addressDescription;
        addressLine = location.addressDescription;
    }

    /** A copy of the other address (or an empty one) under the given id. */
    public Address2(String id, Address2 other) {
        // The id is set even when other is null, which gives an empty address under that id;
        // createFromParcel relies on this to place the private id.
        this.id = id;
        if (other != null) {
            fullAddress = other.fullAddress;
            addressLine = other.addressLine;
            city = other.city;
            country = other.country;
            zip = other.zip;
            apt = other.apt;
            entrance = other.entrance;
            floor = other.floor;
            intercom = other.intercom;
            comment = other.comment;
            latitude = other.latitude;
            longitude = other.longitude;
            isDefault = other.isDefault;
        }
    }

    /** A saved address of the profile as the server sent it. */
    public Address2(ProfileAddressDto dto) {
        // A null dto throws NullPointerException, and null strings from the server stay null.
        id = dto.id;
        fullAddress = dto.fullAddress;
        addressLine = dto.addressLine;
        city = dto.city;
        country = dto.country;
        zip = dto.zip;
        apt = dto.apt;
        entrance = dto.entrance;
        floor = dto.floor;
        intercom = dto.intercom;
        comment = dto.comment;
        latitude = dto.latitude;
        longitude = dto.longitude;
        isDefault = dto.isDefault;
    }

    /** This address as the server takes it. */
    public ProfileAddressDto toDto() {
        ProfileAddressDto dto = new ProfileAddressDto();
        dto.id = id;
        dto.fullAddress = fullAddress;
        dto.addressLine = addressLine;
        dto.city = city;
        dto.country = country;
        dto.zip = zip;
        dto.apt = apt;
        dto.entrance = entrance;
        dto.floor = floor;
        dto.intercom = intercom;
        dto.comment = comment;
        dto.latitude = latitude;
        dto.longitude = longitude;
        dto.isDefault = isDefault;
        return dto;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Either coordinate being non-zero is enough: latitude 0 with longitude 12.5 counts as a
     * point, and only exact (0, 0) does not.
     */
    public boolean hasCoordinates() {
        return latitude != 0 || longitude != 0;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    /**
     * Gives null instead of a (0, 0) LatLng, unlike getLatLng, which always builds one.
     */
    public LatLng getLocation() {
        return hasCoordinates() ? getLatLng() : null;
    }

    /** Text and a map point: enough to deliver to. */
    public boolean isComplete() {
        return !TextUtils.isEmpty(fullAddress) && hasCoordinates();
    }

    /** An address whose text could not be placed on the map. */
    public boolean isBadAddress() {
        // This and isComplete both need non-empty text and differ only in the point, so an address
        // with empty or null text is neither complete nor bad.
        return !TextUtils.isEmpty(fullAddress) && !hasCoordinates();
    }

    /** Kept in saved state as a parcel: every field, the id first. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The writes must stay in the same order as the reads in CREATOR; a new field goes at the
        // same place in both.
        out.writeString(id);
        out.writeString(fullAddress);
        out.writeString(addressLine);
        out.writeString(city);
        out.writeString(country);
        out.writeString(zip);
        out.writeString(apt);
        out.writeString(entrance);
        out.writeString(floor);
        out.writeString(intercom);
        out.writeString(comment);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        // Written as 1 or 0; on reading, any value other than 1 gives false.
        out.writeInt(isDefault ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Address2> CREATOR = new Creator<Address2>() {
        @Override
        public Address2 createFromParcel(Parcel in) {
            // The id comes first, as it was written, and the null other address leaves every
            // remaining field empty until it is read in turn.
            Address2 address = new Address2(in.readString(), null);
            address.fullAddress = in.readString();
            address.addressLine = in.readString();
            address.city = in.readString();
            address.country = in.readString();
            address.zip = in.readString();
            address.apt = in.readString();
            address.entrance = in.readString();
            address.floor = in.readString();
            address.intercom = in.readString();
            address.comment = in.readString();
            address.latitude = in.readDouble();
            address.longitude = in.readDouble();
            address.isDefault = in.readInt() == 1;
            return address;
        }

        @Override
        public Address2[] newArray(int size) {
            return new Address2[size];
        }
    };

    /** This address as an order's delivery address (the server's AddressDto, no country code). */
    public com.mirotra.customer.core.store.network.dtos.AddressDto toAddressDto() {
        com.mirotra.customer.core.store.network.dtos.AddressDto dto = new com.mirotra.customer.core.store.network.dtos.AddressDto();
        // This assignment compiles only because AddressDto is an Address2, and the Address2-typed
        // reference lets this class set the private id.
        Address2 copy = dto;
        copy.id = id;
        copy.fullAddress = fullAddress;
        copy.addressLine = addressLine;
        copy.city = city;
        copy.country = country;
        copy.zip = zip;
        copy.apt = apt;
        copy.entrance = entrance;
        copy.floor = floor;
        copy.intercom = intercom;
        copy.comment = comment;
        copy.latitude = latitude;
        copy.longitude = longitude;
        copy.isDefault = isDefault;
        return dto;
    }
}
