/*
 * Declares the three processor constants a store's setting can hold.
 */
package com.mirotra.customer.core.common.models;

/**
 * The payment processor a store pays through.
 */
public enum PaymentProcessorType {
    DISABLED_PROCESSOR, GEIDEA, SBP
}
