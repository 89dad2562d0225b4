/*
 * A TextWatcher that rewrites the whole field after each edit. It strips everything but digits,
 * keeps at most MAX_DIGITS of them, and inserts a space before every fifth, ninth, thirteenth and
 * seventeenth digit.
 */
package com.mirotra.customer.core.profile.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups a card number into blocks of four digits as it is typed ("4111 1111 1111 1111").
 */
public class CardNumberFormatter implements TextWatcher {

    static final int MAX_DIGITS = 19;

    private boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The replace below calls this watcher again; the flag makes that nested call return at
        // once.
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.length() > MAX_DIGITS) {
            digits = digits.substring(0, MAX_DIGITS);
        }
        String formatted = format(digits);
        // Skipping text that is already formatted avoids an edit that would fire every watcher for
        // nothing.
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }

    static String format(String digits) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before indexes 4, 8, 12 and 16, so 19 digits become four blocks of four
            // and one block of three.
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }
}
