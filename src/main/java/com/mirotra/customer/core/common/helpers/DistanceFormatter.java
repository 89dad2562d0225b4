/*
 * Formats a distance given in meters for display in the default locale's units. isMetric picks
 * metric for any default locale except US English. Imperial output first converts meters to miles,
 * and each formatter sorts the value into a few ranges. Unit labels come from string resources
 * when a context is given, and fixed abbreviations otherwise.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;

import com.yumasoft.ypos.tilitesto.customer.R;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Objects;

public class DistanceFormatter {
    private static DecimalFormat decimalFormat = new DecimalFormat("#.#");

    /**
     * Only an exact match with Locale.US gives imperial. Other English locales, such as en_GB,
     * stay metric.
     */
    public static boolean isMetric() {
        Locale locale = Locale.getDefault();
        return !Objects.equals(locale, Locale.US);
    }

    public static float kilometersToMeters(Float kilometers) {
        // A null input and zero both return 0, so callers can pass an unset Float without a check.
        // The mile converters follow the same rule.
        return (kilometers != null && kilometers != 0) ? kilometers * 1_000 : 0;
    }

    public static float metersToMiles(Float meters) {
        return (meters != null && meters != 0) ? meters / 1_609.344f : 0;
    }

    public static float milesToMeters(Float miles) {
        return (miles != null && miles != 0) ? miles * 1_609.344f : 0;
    }

    public static String formatDistance(Float meters, Context context) {
        if (isMetric()) {
            return formatMetric(meters, context);
        } else {
            return formatImperial(metersToMiles(meters), context);
        }
    }

    public static String formatMetric(Float meters, Context context) {
        Float m = Float.valueOf(meters != null ? meters : 0);
        String kilometers = String.format(" %s", context != null ? context.getString(R.string.kilometers) : "km");
        String meter = String.format(" %s", context != null ? context.getString(R.string.meters) : "m");
        // Anything under 10 m, including a null treated as 0, shows as "10 m", so the output never
        // falls below ten meters.
        if (m < 10) {
            return "10" + meter;
        }
        if (m < 1_000) {
            return Math.round(m) + meter;
        }
        // The #.# pattern keeps at most one decimal. For example, 12345 m becomes "12.3 km" and
        // 5000 m becomes "5 km".
        if (m < 999_000) {
            return decimalFormat.format(m / 1_000) + kilometers;
        }
        return "+999" + kilometers;
    }

    public static String formatImperial(Float miles, Context context) {
        Float m = Float.valueOf(miles != null ? miles : 0);
        String mile = String.format(" %s", context != null ? context.getString(R.string.miles) : "mi");
        String feet = String.format(" %s", context != null ? context.getString(R.string.feet) : "ft");
        // 0.001 mi is about 5.3 ft, so very short distances show as a fixed "10 ft".
        if (m < 0.001) {
            return "10" + feet;
        }
        if (m < 1) {
            // 5280 feet make a mile. For example, 0.5 mi becomes 2640 ft.
            return Math.round(m * 5_280.0) + feet;
        }
        if (m < 999) {
            return decimalFormat.format(m) + mile;
        }
        return "+999" + mile;
    }
}
