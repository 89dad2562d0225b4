/*
 * Returns whatever ThemeUtils.getCountriesAsync gives for the context, unchanged, as an f_2.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;

import um.f_2;

/**
 * The countries list (names, codes, translations) of the app's resources, read when subscribed.
 */
public final class CountryInfoLoader {

    private CountryInfoLoader() {
    }

    public static f_2 loadCountries(Context context) {
        return ThemeUtils.getCountriesAsync(context);
    }
}
