/*
 * Accepts an edit only if the field's whole text after the edit still matches AMOUNT.
 */
package com.mirotra.customer.core.common.misc;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/** Lets only a money amount be typed: digits, one decimal separator and at most two decimals. */
public class AmountInputFilter implements InputFilter {

    /**
     * Up to nine whole digits, then optionally '.' or ',' with up to two digits; the empty string
     * also matches, so the field can be cleared.
     */
    private static final Pattern AMOUNT = Pattern.compile("\\d{0,9}([.,]\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the edit into the current text: typing '4' after '12.3' gives '12.34' (null, so
        // accepted), and a further '5' gives '12.345' (returns "", so rejected).
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return AMOUNT.matcher(result).matches() ? null : "";
    }
}
