/*
 * Wraps the info_value EditText of one contact kind and turns its trimmed text into ProfileApi
 * calls. save and update send whatever is typed; isValid is a separate step that also marks the
 * field. Each holder creates its own ProfileApiImpl.
 */
package com.mirotra.customer.core.profile.utils;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import models.ProfileInfo;
import profile.network.ProfileApi;
import profile.network.ProfileApiImpl;
import um.b_2;

/**
 * The value field of one contact kind: shows a contact, checks what was typed, and adds it to the
 * profile or changes an existing contact to it. A captcha answer, when the server asked for one,
 * goes with the request.
 */
public class ValueHolder {

    private final InfoType infoType;
    private final EditText valueEdit;
    private final ProfileApi profileApi = new ProfileApiImpl();

    public ValueHolder(InfoType infoType, View layout) {
        this.infoType = infoType;
        this.valueEdit = layout.findViewById(R.id.info_value);
    }

    public void bind(ProfileInfo info) {
        // A missing info, or an info without a contact, leaves the field as it is.
        if (info != null && info.contact != null) {
            valueEdit.setText(info.contact.contactValue);
        }
    }

    public boolean isValid() {
        String value = value();
        // A phone counts only its digits: "+1 (555) 12-3" holds 1555123, which is seven digits, so
        // it passes.
        boolean valid = infoType == InfoType.EMAIL
                ? Patterns.EMAIL_ADDRESS.matcher(value).matches()
                : value.replaceAll("\\D", "").length() >= 7;
        // A failing value marks the field with the invalid-value error message.
        if (!valid) {
            valueEdit.setError(valueEdit.getContext().getString(R.string.info_value_invalid));
        }
        return valid;
    }

    /** Adds the typed value as a new contact. */
    public b_2<Object> save(String captchaToken) {
        // A new ContactDto has no id, so the request carries only the kind, the value and the
        // captcha answer.
        ContactDto contact = new ContactDto();
        contact.contactType = infoType.contactType;
        contact.contactValue = value();
        contact.captchaResponse = captchaToken;
        return profileApi.addContact(contact);
    }

    /** Sends the change of the given contact again, now with the captcha answer. */
    public b_2<Object> save(ProfileInfo info, String captchaToken) {
        // Forwards to update unchanged.
        return update(info, captchaToken);
    }

    /** Changes the given contact to the typed value. */
    public b_2<Object> update(ProfileInfo info, String captchaToken) {
        // The captcha answer is written into the caller's own ContactDto, so info and its contact
        // must be non-null, and the contact keeps that answer afterwards.
        ContactDto contact = info.contact;
        contact.captchaResponse = captchaToken;
        String value = value();
        // Only the value for this holder's kind is passed; the other value stays null.
        return infoType == InfoType.EMAIL
                ? profileApi.updateContact(contact, value, null)
                : profileApi.updateContact(contact, null, value);
    }

    private String value() {
        return valueEdit.getText().toString().trim();
    }
}
