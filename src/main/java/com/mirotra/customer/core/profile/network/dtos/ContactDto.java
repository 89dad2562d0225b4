/*
 * A mutable contact model used in the profile and in request bodies. ValueHolder fills in
 * captchaResponse before sending it.
 */
package com.mirotra.customer.core.profile.network.dtos;

import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * A phone number or e-mail address of the profile.
 */
public class ContactDto {
    public String id;
    public ContactType contactType;
    public String contactValue;
    public boolean isConfirmed;
    /**
     * loginUse is a Boolean, so it can be null, while isConfirmed is a primitive that defaults to
     * false.
     */
    public Boolean loginUse;
    public String captchaResponse;

    public enum ContactType {
        /**
         * Each kind carries the drawable resource for its icon.
         */
        PHONE(R.drawable.ic_contact_phone), EMAIL(R.drawable.ic_contact_email);

        public final int iconRes;

        ContactType(int iconRes) {
            this.iconRes = iconRes;
        }
    }
}
