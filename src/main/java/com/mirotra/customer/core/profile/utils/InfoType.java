/*
 * Ties each contact kind to its input layout, its display name string and the ContactType sent to
 * the server.
 */
package com.mirotra.customer.core.profile.utils;

import android.view.View;

import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * The kinds of contact a customer can add to the profile, each with its input layout and name.
 */
public enum InfoType {
    PHONE(R.layout.profile_v_info_phone, R.string.info_type_phone, ContactDto.ContactType.PHONE),
    EMAIL(R.layout.profile_v_info_email, R.string.info_type_email, ContactDto.ContactType.EMAIL);

    public final int layoutRes;
    public final int nameRes;
    public final ContactDto.ContactType contactType;

    InfoType(int layoutRes, int nameRes, ContactDto.ContactType contactType) {
        this.layoutRes = layoutRes;
        this.nameRes = nameRes;
        this.contactType = contactType;
    }

    /** The input of this kind inside its inflated layout. */
    public ValueHolder getValueHolder(View layout) {
        // Each call creates a new ValueHolder, which looks up the info_value field in the given
        // layout, so the layout must contain that field.
        return new ValueHolder(this, layout);
    }

    /**
     * Only EMAIL maps to EMAIL; PHONE, and also null, give PHONE.
     */
    public static InfoType of(ContactDto.ContactType contactType) {
        return contactType == ContactDto.ContactType.EMAIL ? EMAIL : PHONE;
    }
}
