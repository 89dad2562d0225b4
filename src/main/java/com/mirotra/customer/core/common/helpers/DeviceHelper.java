/*
 * Static answers about the device and this build, with no state. Language and screen class are
 * read from the current system configuration on every call. The remaining switches are constants,
 * so changing a feature means editing its return value.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * What this device and build offer: screen class (tablets use the bottom navigation and two
 * panes) and the feature switches of the customer app.
 */
public final class DeviceHelper {

    /** hCaptcha's published test site key, used against test servers. */
    private static final String TEST_SITE_KEY = "10000000-ffff-ffff-ffff-000000000001";

    private DeviceHelper() {
    }

    /** The device language as an ISO 639 code, the form the server takes for localized data. */
    public static String getLocale() {
        // Language only, with no region, as a lowercase code: "ru" rather than "ru_RU".
        return Locale.getDefault().getLanguage();
    }

    public static String getTestSiteKey() {
        return TEST_SITE_KEY;
    }

    /** Tablets: smallest width of 600dp or more. */
    public static boolean isTablet() {
        // Resources.getSystem() reads the system configuration, so this needs no Context and can
        // be called from any static code.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A tablet in landscape shows list and details side by side. */
    public static boolean isTwoPane() {
        // Orientation is read on every call, so after a rotation the next call reflects the new
        // layout.
        return isTablet() && Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Tablets navigate with the bottom bar instead of the drawer. */
    public static boolean isBottomNavigationEnabled() {
        return isTablet();
    }

    /**
     * From here on each switch returns a constant. None of them depends on the device.
     */
    public static boolean isBackNavigationEnabled() {
        return true;
    }

    public static boolean hasHomescreen() {
        return true;
    }

    public static boolean isDeliveryAvailable() {
        return true;
    }

    public static boolean isDeliveryZonesEnabled() {
        return true;
    }

    public static boolean isMapDisabled() {
        return false;
    }

    public static boolean isQrSupported() {
        return true;
    }

    /** Face unlock is not offered by this build. */
    public static boolean isFaceIdSupported() {
        return false;
    }

    /** The recommendations card on delivery orders is not part of this build. */
    public static boolean isRecommended() {
        return false;
    }
}
