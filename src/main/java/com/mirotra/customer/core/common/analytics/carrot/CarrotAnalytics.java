/*
 * One shared instance; isEnabled always returns false, so code guarded by it does not run.
 */
package com.mirotra.customer.core.common.analytics.carrot;

/**
 * Analytics of the support chat; the chat SDK is not attached, so it is off.
 */
public final class CarrotAnalytics {

    public static final CarrotAnalytics INSTANCE = new CarrotAnalytics();

    private CarrotAnalytics() {
    }

    public boolean isEnabled() {
        return false;
    }
}
