package com.mirotra.customer.core.common.models;

/** Online payment processors a store can use. */
public enum PaymentProcessorType {
    DISABLED_PROCESSOR, GEIDEA, SBP
}
