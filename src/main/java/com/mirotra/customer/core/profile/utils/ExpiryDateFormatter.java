/*
 * Rebuilds the field from its digits after each edit. It uses what beforeTextChanged saw to tell
 * deleting apart from typing, and keeps the cursor at the end.
 */
package com.mirotra.customer.core.profile.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a card's expiry date as MM/YY while it is typed: digits only, the slash put in after the
 * month, and a single first digit above 1 taken as a month ("4" becomes "04/").
 */
public class ExpiryDateFormatter implements TextWatcher {

    private final EditText field;
    private boolean formatting;
    private boolean deleting;

    public ExpiryDateFormatter(EditText field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A change that removes more characters than it adds counts as deleting.
        deleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("\\D", "");
        // Only a lone digit is padded, so "1" stays as it is and waits for a second month digit.
        if (digits.length() == 1 && digits.charAt(0) > '1') {
            digits = "0" + digits;
        }
        // Digits past four are dropped: typing "12345" gives "12/34".
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        String formatted;
        if (digits.length() < 2) {
            formatted = digits;
        } else if (digits.length() == 2) {
            // While deleting, two digits are left without the slash; otherwise deleting the slash
            // of "12/" would put it straight back.
            formatted = deleting ? digits : digits + "/";
        } else {
            formatted = digits.substring(0, 2) + "/" + digits.substring(2);
        }
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            // The cursor moves to the end, after any slash or leading zero that was inserted.
            field.setSelection(field.getText().length());
            formatting = false;
        }
    }
}
