/*
 * Mutable holder; value stays null until assigned, and T is erased at runtime.
 */
package com.mirotra.customer.core.auth.network.dto;

/**
 * A single value the server wraps as {"value": ...}.
 */
public class ValueWrapperDto<T> {
    public T value;
}
