/*
 * Formats an address as one line by passing it straight to DateFormatter.formatAddress and
 * returning that result unchanged.
 */
package com.mirotra.customer.core.common.helpers;

import com.mirotra.customer.core.common.models.Address2;

/**
 * An address as one line for a map marker.
 */
public final class FormatHelper {

    private FormatHelper() {
    }

    public static String formatAddress(Address2 address) {
        return DateFormatter.formatAddress(address);
    }
}
