/*
 * The server profile, plus helpers that look up contacts by kind and build names for display.
 * Every helper reads the public fields on each call and keeps no cache.
 */
package com.mirotra.customer.core.profile.network.dtos;

import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The customer's profile as the server sends and takes it.
 */
public class ProfileDto {
    public String id;
    public String firstName;
    public String lastName;
    public Date birthDate;
    public String cardNo;
    public ImageDto image;
    public boolean isDeviceVerified;
    public List<ContactDto> contacts;
    public List<ProfileAddressDto> addresses;

    public List<ContactDto> getContacts() {
        return contacts;
    }

    /**
     * The saved addresses as the app's address model, or null when the server sent none.
     */
    public List<Address2> getAddresses() {
        // A missing list stays null, while an empty one gives a new empty list. Each call creates
        // new Address2 objects.
        if (addresses == null) {
            return null;
        }
        List<Address2> result = new ArrayList<>();
        for (ProfileAddressDto dto : addresses) {
            result.add(new Address2(dto));
        }
        return result;
    }

    public ContactDto getPhone() {
        return getContact(ContactDto.ContactType.PHONE);
    }

    public ContactDto getEmail() {
        return getContact(ContactDto.ContactType.EMAIL);
    }

    /**
     * Returns the first contact of the kind in list order; later contacts of the same kind are
     * never returned.
     */
    private ContactDto getContact(ContactDto.ContactType type) {
        if (contacts == null) {
            return null;
        }
        for (ContactDto contact : contacts) {
            if (contact.contactType == type) {
                return contact;
            }
        }
        return null;
    }

    /**
     * Trims each part and adds a space only between two non-blank parts: " Anna " and "Lee" give
     * "Anna Lee", and a blank first name with "Lee" gives "Lee".
     */
    public String getFullName() {
        StringBuilder name = new StringBuilder();
        if (firstName != null && !firstName.trim().isEmpty()) {
            name.append(firstName.trim());
        }
        if (lastName != null && !lastName.trim().isEmpty()) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(lastName.trim());
        }
        return name.toString();
    }

    /**
     * The full name, or else the phone number or e-mail address the customer signs in with.
     */
    public String getDisplayName() {
        String fullName = getFullName();
        if (!fullName.isEmpty()) {
            return fullName;
        }
        // With no name, the phone wins over the e-mail. A profile with neither gives an empty
        // string, never null.
        ContactDto contact = getPhone() != null ? getPhone() : getEmail();
        return contact != null ? contact.contactValue : "";
    }
}
