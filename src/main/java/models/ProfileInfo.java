/*
 * Pairs a contact with its InfoType, taken from contactType once in the constructor, so later
 * changes to contact do not update a. A null contact fails in the constructor.
 */
package models;

import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.utils.InfoType;

/**
 * One contact of the profile as the contact screen edits it: its kind (a) and the contact itself.
 * Passed to that screen as JSON.
 */
public class ProfileInfo {
    public InfoType a;
    public ContactDto contact;

    public ProfileInfo(ContactDto contact) {
        this.contact = contact;
        this.a = InfoType.of(contact.contactType);
    }
}
