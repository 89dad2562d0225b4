/*
 * Forwards string lookups to ResourceStrings, so it needs the same running application.
 */
package com.mirotra.customer.core.common.utils;

/** String lookup for code without a Context. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return ResourceStrings.get(resId);
    }
}
