/*
 * A single constant, named with the same FUNNEL_STEP_ prefix as FunnelStep.
 */
package com.mirotra.customer.core.common.analytics.firebase;

/**
 * Named analytics events.
 */
public enum FirebaseEvent {
    FUNNEL_STEP_REGISTRATION
}
