/*
 * Checks two text watchers on a plain EditText: the card-number one keeps only digits and groups
 * them by four, and the expiry one keeps month and year as MM/YY.
 */
package com.mirotra.customer.core.profile.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardFormattersTest {

    private EditText field() {
        return new EditText(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cardNumberIsGroupedByFourDigits() {
        EditText number = field();
        number.addTextChangedListener(new CardNumberFormatter());
        // There are sixteen digits mixed with a dash, a space and a letter. Everything but the
        // digits is dropped, and a space goes between each group of four.
        number.setText("4111-1111 11111111x");
        assertEquals("4111 1111 1111 1111", number.getText().toString());
    }

    @Test
    public void expiryDateIsKeptAsMonthSlashYear() {
        EditText expiry = field();
        expiry.addTextChangedListener(new ExpiryDateFormatter(expiry));
        expiry.setText("4");
        assertEquals("04/", expiry.getText().toString());
        // Five digits give the month 12 and the year 34, and the fifth digit is dropped.
        expiry.setText("12345");
        assertEquals("12/34", expiry.getText().toString());
    }
}
