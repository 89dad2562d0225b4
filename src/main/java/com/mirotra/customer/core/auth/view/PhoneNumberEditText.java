/*
 * Sets a phone keyboard at construction but formats nothing until setRegion installs a formatter
 * for a country code.
 */
package com.mirotra.customer.core.auth.view;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * A phone field that formats the number as it is typed, the way the chosen country writes it.
 */
public class PhoneNumberEditText extends TextInputEditText {

    private PhoneNumberFormattingTextWatcher formatter;

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public void setRegion(String region) {
        // Removing the old watcher keeps a single formatter; otherwise a second setRegion would
        // leave two watchers rewriting the same text.
        if (formatter != null) {
            removeTextChangedListener(formatter);
        }
        formatter = new PhoneNumberFormattingTextWatcher(region);
        addTextChangedListener(formatter);
    }
}
