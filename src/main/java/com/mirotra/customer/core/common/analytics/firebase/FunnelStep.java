/*
 * ordinal() follows the declared order: FUNNEL_STEP_ORDER_TYPE is 0 and FUNNEL_STEP_PAYMENT_INFO
 * is 5.
 */
package com.mirotra.customer.core.common.analytics.firebase;

/**
 * Steps of the checkout funnel, in the order a customer passes them.
 */
public enum FunnelStep {
    FUNNEL_STEP_ORDER_TYPE,
    FUNNEL_STEP_ADDRESS,
    FUNNEL_STEP_TABLE,
    FUNNEL_STEP_DATE,
    FUNNEL_STEP_GIFT,
    FUNNEL_STEP_PAYMENT_INFO
}
