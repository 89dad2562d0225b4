/*
 * Holds one static switch. Nothing in this class assigns the private field, so isEnabled() always
 * returns its default, false.
 */
package com.mirotra.customer.core.common.helpers;

/** Switches for features still being tried out; off in this build. */
public final class FeatureFlags {

    private static boolean enabled;

    private FeatureFlags() {
    }

    /** Whether the store list shows each store's status after its name. */
    public static boolean isEnabled() {
        return enabled;
    }
}
